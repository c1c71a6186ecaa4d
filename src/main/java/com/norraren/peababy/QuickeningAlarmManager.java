/*
 * Schedules and cancels daily wake-up broadcasts with action
 * "com.norraren.peababy.quickeningAlarm". Each alarm is keyed by its time of day in minutes, hour
 * * 60 + min, and that key serves as the PendingIntent request code. cancelAlarm can find an alarm
 * only when it is given that same key.
 */
package com.norraren.peababy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class QuickeningAlarmManager {

    public static void setAlarm(int hour, int min){
        Log.e("Remind", "=========RsetAlarm===============" + hour+":" + min);
        Intent intent = new Intent("com.norraren.peababy.quickeningAlarm");
        intent.putExtra("msg", "你该打酱油了");

        // The request code uses the raw hour and min, before any clamping. For 21:05 the key is
        // 1265, so each time of day gets its own PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(MainApplication.sharedInstance, hour * 60 + min, intent, 0);

        AlarmManager am = (AlarmManager) MainApplication.sharedInstance.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // Hour is clamped to 0..24, and 24 is accepted here; if the time is already past
            // today, the first trigger is the same time tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, Math.min(24, Math.max(0, hour)));
            calendar.set(Calendar.MINUTE, Math.min(59, Math.max(0, min)));
            calendar.set(Calendar.SECOND, 0);
            // Example: at 22:00, setAlarm(21, 0) gives today 21:00, which is not after now, so the
            // first trigger moves to 21:00 tomorrow.
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            Log.e("Remind", "=========am.setRepeating===============");
            // After the first trigger the alarm repeats once a day and wakes the device.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        }
    }

    public static void cancelAlarm(int timeKey){
        Log.e("Remind", "=========cancelAlarm===============" + timeKey + "_" + timeKey / 60 + ":" + timeKey % 60);
        Intent intent = new Intent("com.norraren.peababy.quickeningAlarm");
        intent.putExtra("msg", "你该打酱油了");
        // Intent matching ignores extras, so the same action plus the same request code finds the
        // PendingIntent that setAlarm created. A key of 1265 is logged as "1265_21:5".
        PendingIntent pi = PendingIntent.getBroadcast(MainApplication.sharedInstance, timeKey, intent, 0);

        AlarmManager am = (AlarmManager) MainApplication.sharedInstance.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            try {
                am.cancel(pi);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
