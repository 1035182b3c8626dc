/*
 * Turns incoming push messages that carry a notification payload into a local notification and
 * raises a stored unread count. onMessageReceived first shows the notification, then adds one to
 * "Notification_count" in the "sharedPreference" file and saves it with apply. showNotification
 * uses getCustomDesign's layout, opens MainActivity on tap, and always posts under id 0, so a new
 * notification replaces the one already shown. Messages without a notification payload are ignored
 * here.
 */
package com.tellevik.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tellevik.R;
import com.tellevik.activities.MainActivity;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageReceiver";
    private android.content.SharedPreferences preferences;
    /**
     * Only keeps the last computed value; the count that persists is the one in shared
     * preferences.
     */
    public int notificationcount = 0;


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
            // One more than the stored count, which NotificationActivity clears once read.
            preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
            notificationcount = preferences.getInt("Notification_count", 0) + 1;
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification Body: " + notificationcount);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("Notification_count", notificationcount);
            editor.apply();

        }
    }

    /**
     * Fills the notification layout's title, message and icon views.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.logo);
        return remoteViews;
    }

    public void showNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);

        // If MainActivity is already in the task, the activities above it are closed instead of a
        // new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT means the pending intent can be sent only once. Android 12 asks for its
        // mutability: nothing fills it in later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The builder and the channel created for Android O and later must use this same id, or
        // the notification is not shown there.
        String channelId = "notification_channel";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                channelId)
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000,
                        1000, 1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        // JELLY_BEAN is API 16, so the plain title and text branch runs only on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder = builder.setContent(getCustomDesign(title, message));
        } else {
            builder = builder.setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.logo);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists makes no duplicate, so doing it on every
            // notification is harmless. High importance lets it show as a heads-up notification.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "web_app",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(0, builder.build());
    }
}
