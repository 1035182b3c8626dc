/*
 * Subscribes this device to Firebase Cloud Messaging topics and unsubscribes it again. Each topic
 * name is normalised the same way in both directions. Subscribed names are kept as keys in the
 * "SHARED_PREFERENCE_FCM_TOPICS" preferences, so repeated calls become no-ops and
 * unSubscribeAllTopic can enumerate them.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

public class FCMTopicSubscription {
    private static final String TAG = "FCMTopicSubscription";

    public void subscribeTopic(Context context, String type) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFERENCE_FCM_TOPICS", Context.MODE_PRIVATE);
        // Hyphens become underscores and trimming happens before whitespace is converted, so outer
        // spaces are dropped rather than turned into underscores.
        String newType = type.replace("-", "_").trim();
        // Remaining whitespace becomes "_" and the listed punctuation is removed; for example
        // "Grade-10 Maths!" becomes "Grade_10_Maths".
        newType = newType.replaceAll("\\s", "_").replaceAll("[-\\[\\]^/,'*:.!><~@#$%+=?|\"\\\\()]+", "");
        // Lowercasing finishes the name, giving "grade_10_maths" in that example; both methods
        // must keep these steps identical or the keys will not match.
        newType = newType.toLowerCase();
        // A topic already recorded is neither re-recorded nor re-subscribed.
        if (sharedPreferences.contains(newType)) {
            return;
        }
        sharedPreferences.edit().putBoolean(newType, true).apply();
        // The key is stored before this call, and the call's result is not awaited.
        FirebaseMessaging.getInstance().subscribeToTopic(newType);
        Log.d(TAG, "subscribed to topic: " + newType);
    }

    public void unSubscribeTopic(Context context, String type) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFERENCE_FCM_TOPICS", Context.MODE_PRIVATE);
        String newType = type.replace("-", "_").trim();
        newType = newType.replaceAll("\\s", "_").replaceAll("[-\\[\\]^/,'*:.!><~@#$%+=?|\"\\\\()]+", "");
        newType = newType.toLowerCase();
        // Only recorded topics are unsubscribed, so an unknown name does nothing.
        if (!sharedPreferences.contains(newType)) {
            return;
        }
        sharedPreferences.edit().remove(newType).apply();
        FirebaseMessaging.getInstance().unsubscribeFromTopic(newType);
        Log.d(TAG, "unsubscribed from topic: " + newType);
    }

    public void unSubscribeAllTopic(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFERENCE_FCM_TOPICS", Context.MODE_PRIVATE);
        // Every stored key is a normalised topic name, so each is passed to unsubscribe unchanged.
        Iterator<String> iterator = sharedPreferences.getAll().keySet().iterator();
        while (iterator.hasNext()) {
            String topic = iterator.next();
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            Log.d(TAG, "unsubscribed from topic: " + topic);
        }
        // The store is cleared only after the loop, since the loop reads its keys.
        sharedPreferences.edit().clear().apply();
    }
}
