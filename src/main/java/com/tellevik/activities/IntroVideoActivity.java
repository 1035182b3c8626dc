/*
 * Shows an intro video screen and then sends the user on to the next screen. On each resume it
 * fetches up to two video URLs from the server, wires tap handlers that swap a screenshot panel
 * for a VideoView playing one of them, fetches the FCM registration token in the background and
 * reads the saved auth Token. The continue, skip and close taps share one decision: a first launch
 * goes to the intro slides, an empty Token goes to login, and otherwise userverify checks the
 * Token. On success, savefcmtoken uploads the FCM token, subscribes to the topics the server
 * returns and opens the class-selection or main screen, always through launchHomeScreen, which
 * finishes this activity.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.tellevik.Model.SAVEFCMTOKENTOSERVERMODEL;
import com.tellevik.Model.UserVerify;
import com.tellevik.Model.VideoLinkMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;
import com.tellevik.config.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroVideoActivity extends AppCompatActivity {
    private static final String TAG = "IntroVideoActivity";
    private Button button_hindi, btn_Video_skip, button_english;
    private Context context;
    private VideoView vvIntroVideo;
    private RelativeLayout rl_videoplayview, rl_screenshot;
    private ImageView iv_videoplay, iv_close_video;
    /**
     * Both stay null until getVideoLink's response arrives, and the play handlers do nothing while
     * their URL is null; hindiVideoUrl also stays null when the server returns only one entry.
     */
    private String englishVideoUrl, hindiVideoUrl;
    /**
     * Token is the saved auth token, read at the end of onResume and sent as a Bearer header;
     * FCM_Token is filled asynchronously by the Firebase callback in onResume.
     */
    private String Token, FCM_Token;
    private SharedPreferences sharedPreferences;
    private String ClassSelected;
    private TextView textView;
    private PrefManager prefManager;
    private String deviceId;
    /**
     * One instance is shared: onCreate unsubscribes through it, and savefcmtoken later subscribes
     * to the server's topics through the same object.
     */
    private FCMTopicSubscription fcmTopicSubscription;
    /**
     * Holds the comma-split topics from the last savefcmtoken response.
     */
    private List<String> topicslist;
    private TextView tv_hindi, tv_english;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utilities.isConnectingToInternet(getApplicationContext());
        super.onCreate(savedInstanceState);
        // Window flags such as fullscreen are set before setContentView so the first layout pass
        // already has them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        setContentView(R.layout.activity_intro_video);
        button_hindi = findViewById(R.id.button_hindi);
        button_english = findViewById(R.id.button_english);
        btn_Video_skip = findViewById(R.id.btn_Video_skip);
        vvIntroVideo = findViewById(R.id.vv_introvideo);
        rl_videoplayview = findViewById(R.id.rl_videoplayview);
        rl_screenshot = findViewById(R.id.rl_screenshot);
        iv_videoplay = findViewById(R.id.iv_videoplay);
        iv_close_video = findViewById(R.id.iv_close_video);
        tv_hindi = findViewById(R.id.tv_hindi);
        tv_english = findViewById(R.id.tv_english);

        iv_videoplay.setClickable(true);
        iv_close_video.setClickable(true);
        // The player panel starts hidden and is shown only when a play handler swaps it in for the
        // screenshot panel.
        rl_videoplayview.setVisibility(View.GONE);

        fcmTopicSubscription = new FCMTopicSubscription();
        // Runs once per creation, before savefcmtoken can subscribe to a fresh topic list, so
        // subscriptions from an earlier session are not simply carried over.
        fcmTopicSubscription.unSubscribeAllTopic(context);

        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asynchronous: the URLs arrive later, so a tap made before the response finds them still
        // null and is ignored.
        getVideoLink();//Api Call

        // Handlers are registered on every resume, which replaces the previous listener on each
        // view rather than adding a second one.
        iv_videoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (englishVideoUrl != null) {
                    rl_screenshot.setVisibility(View.GONE);
                    rl_videoplayview.setVisibility(View.VISIBLE);
                    String urlPath = englishVideoUrl;
                    Log.d(TAG, "run: VIDEO-URL>>" + urlPath);
                    Uri videoUri = Uri.parse(urlPath);
                    vvIntroVideo.setVideoURI(videoUri);
                    vvIntroVideo.start();

                }
            }
        });

        // Plays the second server video and swaps the language toggle so that only tv_english is
        // visible, letting the user switch back.
        tv_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hindiVideoUrl != null) {
                    rl_screenshot.setVisibility(View.GONE);
                    rl_videoplayview.setVisibility(View.VISIBLE);
                    tv_hindi.setVisibility(View.GONE);
                    tv_english.setVisibility(View.VISIBLE);
                    String urlPath = hindiVideoUrl;
                    Log.d(TAG, "run: VIDEO-URL>>" + urlPath);
                    Uri videoUri = Uri.parse(urlPath);
                    vvIntroVideo.setVideoURI(videoUri);
                    vvIntroVideo.start();

                }
            }
        });

        // Mirror of the tv_hindi handler: it plays the first server video and shows only tv_hindi.
        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (englishVideoUrl != null) {
                    rl_screenshot.setVisibility(View.GONE);
                    rl_videoplayview.setVisibility(View.VISIBLE);
                    tv_hindi.setVisibility(View.VISIBLE);
                    tv_english.setVisibility(View.GONE);
                    String urlPath = englishVideoUrl;
                    Log.d(TAG, "run: VIDEO-URL>>" + urlPath);
                    Uri videoUri = Uri.parse(urlPath);
                    vvIntroVideo.setVideoURI(videoUri);
                    vvIntroVideo.start();

                }
            }
        });

        button_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (englishVideoUrl != null) {
                    rl_screenshot.setVisibility(View.GONE);
                    rl_videoplayview.setVisibility(View.VISIBLE);
                    String urlPath = englishVideoUrl;
                    Log.d(TAG, "run: VIDEO-URL>>" + urlPath);
                    Uri videoUri = Uri.parse(urlPath);
                    vvIntroVideo.setVideoURI(videoUri);
                    vvIntroVideo.start();
                }
            }
        });

        // Routing shared with the skip and close handlers. The PrefManager first-launch flag wins;
        // then an empty saved Token means login; any other Token goes to server verification, and
        // userverify decides the screen.
        button_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager = new PrefManager(context);
                if (prefManager.isFirstTimeLaunch()) {
                    launchHomeScreen(1);
                } else if (Token.isEmpty() && Token.equals("")) {

                    launchHomeScreen(2);

                } else {
                    userverify();
                }
            }
        });
        btn_Video_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager = new PrefManager(context);
                if (prefManager.isFirstTimeLaunch()) {
                    launchHomeScreen(1);
                } else if (Token.isEmpty() && Token.equals("")) {

                    launchHomeScreen(2);

                } else {
                    userverify();
                }

            }
        });
        iv_close_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager = new PrefManager(context);
                if (prefManager.isFirstTimeLaunch()) {
                    launchHomeScreen(1);
                } else if (Token.isEmpty() && Token.equals("")) {

                    launchHomeScreen(2);

                } else {
                    userverify();
                }
            }
        });
        // Asynchronous, so FCM_Token may still be null if savefcmtoken runs before this completes;
        // on failure the value is only logged and stays unset.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        FCM_Token = task.getResult();

                        Log.d(TAG, "onComplete: FCM TOKEN : " + FCM_Token);
                    }
                });

        sharedPreferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // Read last in onResume but still before any tap handler can run, since handlers fire only
        // after onResume returns; a missing key yields "", which routes to login.
        Token = sharedPreferences.getString("Token", "");

    }

    /**
     * Maps a route code to a screen: 1 intro slides, 2 login, 3 class and subject selection, 4
     * main, and any other value falls back to login.
     */
    private void launchHomeScreen(int setNavigation) {

        Intent intent;
        if (setNavigation == 1) {

            intent = new Intent(context, IntroscreensActivity.class);

        } else if (setNavigation == 2) {

            intent = new Intent(context, LoginActivity.class);

        } else if (setNavigation == 3) {

            intent = new Intent(context, SelectClassAndSubjectActivity.class);
        } else if (setNavigation == 4) {


            intent = new Intent(context, MainActivity.class);

        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return to the video.
        finish();
    }

    /**
     * Asks the server whether the saved Token is still valid before the FCM token is uploaded.
     */
    private void userverify() {

        Call<UserVerify> call = Api.getInfo()
                .userverify("Bearer " + Token);
        call.enqueue(new Callback<UserVerify>() {
            @Override
            public void onResponse(Call<UserVerify> call, Response<UserVerify> response) {

                UserVerify userVerify = response.body();
                // A null body, for example from an error response, is treated like a non-success
                // status and sends the user to login.
                if (userVerify != null && userVerify.getStatus().equals("success")) {

                    savefcmtoken();

                } else {
                    launchHomeScreen(2);
                }

            }

            @Override
            public void onFailure(Call<UserVerify> call, Throwable t) {
                // On a network failure only a toast appears and no navigation happens, so the user
                // stays here and can tap again.
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uploads the FCM token as the JSON body {"fcm_token": ...} and then chooses the next screen
     * from the response and from saved preferences.
     */
    private void savefcmtoken() {

        JsonObject gsonObject = new JsonObject();
        try {
            gsonObject.addProperty("fcm_token", FCM_Token);
        } catch (Exception e) {
        }
        Call<SAVEFCMTOKENTOSERVERMODEL> call = Api.getInfo().savefcmtoken("Bearer " + Token, gsonObject);
        call.enqueue(new Callback<SAVEFCMTOKENTOSERVERMODEL>() {
            @Override
            public void onResponse(Call<SAVEFCMTOKENTOSERVERMODEL> call, Response<SAVEFCMTOKENTOSERVERMODEL> response) {

                SAVEFCMTOKENTOSERVERMODEL saveFCMTOKENTOSERVERMODEL = response.body();
                if (saveFCMTOKENTOSERVERMODEL != null) {

                    String fcm_topics = saveFCMTOKENTOSERVERMODEL.getFcmTopics();
                    // The server sends topics as one comma-separated string; for example "a,b"
                    // becomes ["a","b"] and each is subscribed in order.
                    topicslist = new ArrayList<String>(Arrays.asList(fcm_topics.split(",")));
                    for (int i = 0; i < topicslist.size(); i++) {
                        fcmTopicSubscription.subscribeTopic(context, topicslist.get(i));
                    }
                    sharedPreferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
                    ClassSelected = sharedPreferences.getString("Classes", "");
                    boolean ClassSelectedStatus = sharedPreferences.getBoolean("ClassSelected", false);
                    // Class selection opens only when both the saved class string is empty and the
                    // selection flag is false. Classes "" with the flag false goes to route 3,
                    // while Classes "" with the flag true goes to route 4.
                    if (ClassSelected.isEmpty() && !ClassSelectedStatus) {
                        launchHomeScreen(3);
                    } else {
                        launchHomeScreen(4);
                    }
                } else {
                    // A missing response body sends the user back to login instead of into the
                    // app.
                    launchHomeScreen(2);
                }
            }

            @Override
            public void onFailure(Call<SAVEFCMTOKENTOSERVERMODEL> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getVideoLink() {

        // Fetches the intro video list; the list order decides the language, with entry 0 becoming
        // the English URL and entry 1 the Hindi URL.
        Call<VideoLinkMainModel> call = Api.getInfo().getIntroVideo();
        call.enqueue(new Callback<VideoLinkMainModel>() {
            @Override
            public void onResponse(Call<VideoLinkMainModel> call, Response<VideoLinkMainModel> response) {
                VideoLinkMainModel videoModel = response.body();
                if (videoModel != null) {
                    if (videoModel.getData() != null) {
                        if (videoModel.getData().size()>0) {
                            // Server entries hold only a relative path, which is appended to a
                            // fixed host prefix to form the playable URL.
                            englishVideoUrl = "http://admin.lessons.example/" + videoModel.getData().get(0).getVideo();
                            // The second entry is optional
                            if (videoModel.getData().size() > 1) {
                                hindiVideoUrl = "http://admin.lessons.example/" + videoModel.getData().get(1).getVideo();
                            }
                            Log.d(TAG, "onResponse: hindiVideoUrl" + hindiVideoUrl);
                            Log.d(TAG, "onResponse: englishVideoUrl" + englishVideoUrl);

                        }
                    }
                }
            }

            // Failures are ignored, so both URLs stay null and the play handlers do nothing.
            @Override
            public void onFailure(Call<VideoLinkMainModel> call, Throwable t) {

            }
        });
    }
}
