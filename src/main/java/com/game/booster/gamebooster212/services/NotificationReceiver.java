/*
 * Builds and posts a notification each time the broadcast arrives; tapping it opens MainActivity.
 * The pending intent and the channel are created anew on every broadcast. Creating a channel whose
 * id already exists does not add a second one, and posting under the same id replaces any
 * notification that is still shown.
 */
package com.game.booster.gamebooster212.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.game.booster.gamebooster212.MainActivity;

import game.booster.optimize.games.R;

/**
 * Posts notification 999, which opens MainActivity; MainActivity clears it when it starts. Uses
 * the channel and texts of the settings screen's notification.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Serves both as the notification id and as the PendingIntent request code.
     */
    public static final int NOTIFICATION_ID = 999;
    public static final String CHANNEL_ID = "999999";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notifyIntent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older releases get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notifyIntent, 0);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older releases the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // setAutoCancel removes the notification as soon as it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.tappp))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
