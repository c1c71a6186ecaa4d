/*
 * Turns each received broadcast into a user notification that opens MainActivity when tapped. The
 * "msg" extra is only logged.
 */
package com.norraren.peababy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class RemindBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Remind", "=========RemindBroadcastReceiver onReceive===============" + intent.getStringExtra("msg"));
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // CANCEL_CURRENT replaces any earlier pending intent that has request code 0, and
        // SINGLE_TOP reuses MainActivity when it is already on top.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle("到了记录宝宝胎动的时间啦~");
        if (mManager != null) {
            // Because the id is always 1, each new reminder replaces the previous one if it is
            // still showing, rather than stacking.
            mManager.notify(1, mBuilder.build());//id就是标记此条通知，便于取消或更新
        }
    }
}
