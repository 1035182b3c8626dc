/*
 * Starts the app by dropping all FCM topic subscriptions and then asking the Play update service
 * whether an immediate update is due. checkUpdate either starts the immediate update flow or calls
 * launchHomeScreen. launchHomeScreen waits 1.2 seconds on a background thread and then opens
 * IntroVideoActivity. The update flow reports back through onActivityResult under request code
 * 124: success goes on to the home screen, cancel shows only a toast, and any other result repeats
 * the check.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.R;
import com.tellevik.config.PrefManager;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private Context context;
    private LottieAnimationView LA_somethingwentwrong;
    private FCMTopicSubscription fcmTopicSubscription;
    private List<String> topicslist;
    private PrefManager prefManager;
    private SharedPreferences sharedPreferences;
    private ImageView iv_logo;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String Token;
    private String ClassSelected;
    private String FCM_Token;
    private String deviceId;

    //For Force Update
    private AppUpdateManager appUpdateManager;
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;
        //       used to hide animation if error occur
        LA_somethingwentwrong = findViewById(R.id.LA_somethingwentwrong);
        LA_somethingwentwrong.setVisibility(View.GONE);

        //       get device id
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        fcmTopicSubscription = new FCMTopicSubscription();
        // Topics are subscribed again when a class is saved in SelectClassAndSubjectActivity.
        fcmTopicSubscription.unSubscribeAllTopic(context);

        //For Force Update
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        checkUpdate();


    }

    private void checkUpdate() {
        // Checks that the platform will allow the specified type of update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // The answer is awaited. If the check fails (no store on the device, say), the home screen
        // is launched with no update check.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                launchHomeScreen();
            }
        });
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                // The flow starts only when an update exists and the store allows the immediate
                // type for it.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        // For a flexible update, use AppUpdateType.FLEXIBLE
                        && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdateFlow(result);
                } else if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // Resume an update that is already in progress
                    startUpdateFlow(result);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    private void startUpdateFlow(final AppUpdateInfo appUpdateInfo) {
        try {
            // The outcome of the flow comes back through onActivityResult under
            // IMMEDIATE_APP_UPDATE_REQ_CODE.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            // If the flow cannot be launched, only a toast is shown and the home screen is not
            // opened.
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            // On cancel, the app stays on the splash screen and does not navigate.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                launchHomeScreen();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                // Any other result code runs the check again, which can start the update flow
                // again.
                checkUpdate();
            }
        }
    }


    private void launchHomeScreen() {

        //        Used to increase the time delay in splash screen
        new Thread() {
            @Override
            public void run() {
                try {
                    // The wait happens on a worker thread so the splash UI keeps drawing during
                    // the 1200 ms delay.
                    sleep(1200);
                    Intent i;


                    i = new Intent(context, IntroVideoActivity.class);

//                        Only start if this activity is still alive
                    if (!SplashActivity.this.isFinishing() && !SplashActivity.this.isDestroyed()) {
//                        Start the intro video activity
                        startActivity(i);
//                        finishing splash activity
                        finish();
                    }
                } catch (InterruptedException e) {
                    // If the thread is interrupted, only the stack trace is printed and no
                    // navigation happens.
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
