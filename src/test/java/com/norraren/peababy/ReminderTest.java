/*
 * Checks the daily quickening reminders. createAndroidLocalNotification must schedule a repeating
 * RTC_WAKEUP alarm for the next occurrence of the given hour and minute, with hour * 60 + minute
 * as its PendingIntent request code. Removing a reminder must cancel only that alarm. The second
 * test fires an alarm by hand and checks the posted notification, whose tap opens MainActivity.
 */
package com.norraren.peababy;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppHost {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void dailyAlarmIsSetForTheNextTimeAndRemoved() {
        startMainActivity();
        CommonNativeManager common = module("CommonNativeManager");
        // One time is an hour back and one an hour ahead. At 10:15 that gives 9:15, due tomorrow,
        // and 11:15, due today, so both must lie within a day from now.
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        Calendar hourAhead = Calendar.getInstance();
        hourAhead.add(Calendar.HOUR_OF_DAY, 1);
        int[][] times = {
                {hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE)},
                {hourAhead.get(Calendar.HOUR_OF_DAY), hourAhead.get(Calendar.MINUTE)}};

        // Read before scheduling, so every trigger must be strictly later.
        long now = System.currentTimeMillis();
        for (int[] time : times) {
            common.createAndroidLocalNotification(time[0], time[1]);
        }
        for (int[] time : times) {
            // The request code is the minute of the day, for example 9:15 gives 9 * 60 + 15 = 555,
            // which tells each time's alarm apart.
            ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(time[0] * 60 + time[1]);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // A trigger after now and at most INTERVAL_DAY later is the next occurrence of that
            // time, never a past one.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(time[0], first.get(Calendar.HOUR_OF_DAY));
            assertEquals(time[1], first.get(Calendar.MINUTE));
        }

        common.removeAndroidLocalNotification(times[0][0], times[0][1]);
        // Only the later alarm remains.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNull(alarmFor(times[0][0] * 60 + times[0][1]));
        assertNotNull(alarmFor(times[1][0] * 60 + times[1][1]));
    }

    /**
     * Returns the scheduled alarm whose PendingIntent has this request code, or null when none
     * has.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void alarmPostsTheReminderThatOpensTheApp() throws Exception {
        // Called through the static helper, with no app or module started.
        QuickeningAlarmManager.setAlarm(8, 30);
        // send() fires the alarm's PendingIntent as the system would at trigger time. Idling the
        // main looper lets that queued delivery run and post the notification.
        alarms.getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted with id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertEquals("到了记录宝宝胎动的时间啦~", shadowOf(notification).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
