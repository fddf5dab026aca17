package com.cylenex.pmusenegal.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cylenex.pmusenegal.R;

/**
 * Posts the app's notifications on its own channel; the channel is created on Android 8 (API 26)
 * and later, where a notification without one is not shown.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "pmusenegal";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26. Creating it again with the same id only
        // updates its name; the importance is fixed after the first creation, so changing it needs
        // a new CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Reusing an id replaces the notification shown with that id. An ongoing notification cannot
     * be swiped away; the others are removed when tapped.
     */
    public void notify(int id, boolean ongoing, String title, String subTitle, String message, PendingIntent pendingIntent) {
        // Below API 26 NotificationCompat ignores the channel id. BigTextStyle lets a long message
        // expand, where the content text alone is cut to one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_statique)
                .setContentTitle(title)
                .setSubText(subTitle)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        manager.notify(id, builder.build());
    }
}
