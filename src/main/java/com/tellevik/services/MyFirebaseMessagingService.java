/*
 * Receives FCM token refreshes and incoming messages and logs them. A refreshed token is handed to
 * sendRegistrationToServer, and a message with a data payload calls scheduleJob. getStoredToken
 * reads "fcm_token" from the preferences file named "_", returning "empty" when no token is stored
 * there.
 */
package com.tellevik.services;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingServ";

    @Override
    public void onNewToken(String token) {
        // Logs only that a refresh happened, not the token value.
        Log.e("newToken", "Refreshed token received");
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Static, so any code with a Context can read the token without a service instance; callers
     * can compare against "empty" to detect that none is stored.
     */
    public static String getStoredToken(Context context) {
        return context.getSharedPreferences("_", MODE_PRIVATE).getString("fcm_token", "empty");
    }

}
