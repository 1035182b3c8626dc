/*
 * Shows the signed-in user's profile and a menu of account actions. onCreate reads the bearer
 * token and user id from the "sharedPreference" file, looks up the views and wires the click
 * handlers. getuserprofile posts the user id to the profile endpoint, and its callback fills the
 * name, the class and subject line and the avatar, and caches the subjects back into the same
 * preferences file. onResume repeats the fetch, so changes made on the update screen show on
 * return. Menu rows go through one onClick that either builds an Intent to start at its end or
 * acts directly, as share and logout do.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.tellevik.Model.ProfileMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the seven menu rows; the back arrow and the edit link get their
 * own anonymous listeners.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ProfileActivity";
    /**
     * Set to this activity in onCreate and used by onClick and the logout callback to build
     * intents; it is assigned before any click can arrive.
     */
    private Context context;
    private TextView tv_editprofile,tv_studentName,tv_classorsubject;
    private CircularImageView ivProfileImage;
    private ImageView iv_profileimage,iv_profileimagebackbtn;
    private LinearLayout ll_change_class, ll_find_tutor, ll_share, ll_privacy, ll_terms, ll_feedback, ll_logout;
    /**
     * preferences and sharedPreferences open the same "sharedPreference" file: the first is read
     * for credentials, the second is written with the fetched subjects.
     */
    private SharedPreferences preferences;

    private SharedPreferences sharedPreferences;

    /**
     * Both are read once in onCreate and default to "0" when nothing was stored; that value is
     * then sent as it is.
     */
    private String Token,user_id;

    private ProgressBar progressbar_profile;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*This will stop user to capture the Screenshot.*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);

        sharedPreferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);

        Token = preferences.getString("Token", "0");

        user_id = preferences.getString("UserId", "0");

        // Initialises the AndroidNetworking library; the requests made in this class use the
        // Retrofit Call API instead.
        AndroidNetworking.initialize(getApplicationContext());

        // Called before the views below are looked up: Retrofit delivers the callback on the main
        // thread after onCreate returns, so the view fields are set by then. onResume also
        // fetches, so a first launch sends two requests.
        getuserprofile();

        context = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ivProfileImage = findViewById(R.id.iv_profileimage);

        tv_editprofile = findViewById(R.id.tv_editprofile);

        tv_studentName = findViewById(R.id.tv_studentName);

        tv_classorsubject = findViewById(R.id.tv_classorsubject);

        // Same view id as ivProfileImage; the avatar is drawn through this plain ImageView
        // reference.
        iv_profileimage = findViewById(R.id.iv_profileimage);

        progressbar_profile = findViewById(R.id.progressbar_profile);

        ll_change_class = findViewById(R.id.ll_change_class);

        ll_find_tutor = findViewById(R.id.ll_find_tutor);

        ll_share = findViewById(R.id.ll_share);

        ll_privacy = findViewById(R.id.ll_privacy);

        ll_terms = findViewById(R.id.ll_terms);

        ll_feedback = findViewById(R.id.ll_feedback);

        ll_logout = findViewById(R.id.ll_logout);

        //back btn onclick
        iv_profileimagebackbtn=findViewById(R.id.iv_profileimagebackbtn);

        // All seven rows share onClick, which dispatches on the clicked view's id.
        ll_change_class.setOnClickListener(this);
        ll_find_tutor.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_terms.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_logout.setOnClickListener(this);

        iv_profileimagebackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The update screen starts without finishing this one, so onResume refreshes the profile
        // when the user comes back.
        tv_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), UpdateProfileActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getuserprofile();
    }

    /**
     * Cases that open a screen only set intent, and the single startActivity at the end launches
     * it; share and logout act on their own and leave intent null, so nothing more starts.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {

            case R.id.ll_change_class:

                intent = new Intent(context, SelectClassAndSubjectActivity.class);
                // Takes this screen off the back stack; the intent below still starts, because
                // finish only schedules the close.
                finish();
                break;

            case R.id.ll_find_tutor:

                intent = new Intent(context, OnlineTutorListActivity.class);
                break;

            case R.id.ll_share:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.tellevik");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

                break;

            case R.id.ll_privacy:

                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("INTENT_PARSE_WEB_URL", "http://admin.portal.example/privacy");
                break;

            case R.id.ll_terms:

                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("INTENT_PARSE_WEB_URL", "http://admin.portal.example/terms");
                break;

            case R.id.ll_feedback:

                intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra("title","Feedback");
                intent.putExtra("Request_Type","Feedback");

                break;

            case R.id.ll_logout:

                logout();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }


    /**
     * Sends the server logout with the stored token and opens the login screen only when the reply
     * has no body or its message is "user logged out". finishAffinity then closes the activities
     * below it in the task that share its affinity, so Back cannot return to a signed-in screen.
     * Any other message leaves the user where they are, and a network failure shows the error in a
     * toast.
     */
    private void logout() {

        Api.getInfo().logout("Bearer " + Token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse( Call<JsonObject> call, Response<JsonObject> response) {
                // A token the server no longer knows gets no body: that session is over as well.
                if (response.body() == null || response.body().get("message").getAsString().equals("user logged out")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    finishAffinity();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Posts {"user_id": id} with the bearer token and fills the header from the reply. A null body
     * or profile raises NullPointerException, which the catch logs, so the views keep their
     * previous text. A status other than "success" changes nothing.
     */
    private void getuserprofile() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_id", user_id);

        } catch (Exception e) {
        }

        Api.getInfo().getprofile("Bearer " + Token,jsonObject).enqueue(new Callback<ProfileMainModel>() {

            @Override
            public void onResponse(Call<ProfileMainModel> call, Response<ProfileMainModel> response) {

                Log.d(TAG, "onResponse: API_CALL>>"+call.toString());
                ProfileMainModel rs = response.body();
                try {
                    if (rs.getStatus().equals("success")) {

                        // A missing name clears the label.
                        if (rs.getProfile().getName() == null) {

                            tv_studentName.setText("");

                        } else {

                            tv_studentName.setText(rs.getProfile().getName());

                        }

                        // Caches the subjects under "Subject"; when the value is null the write is
                        // skipped, so an earlier cached value is kept.
                        if (rs.getProfile().getSubjects() != null)
                        {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("Subject",rs.getProfile().getSubjects());
                            editor.apply();
                        }

                        if (rs.getProfile().getClass_() == null) {

                            tv_classorsubject.setText("");

                        } else {

                            // Class and subjects are joined by a slash: class "10" and subjects
                            // "Maths" give "10 / Maths".
                            String classData = rs.getProfile().getClass_();
                            String subjectData = rs.getProfile().getSubjects();
                            tv_classorsubject.setText(classData +" / "+subjectData);

                        }

                        // Loaded through the application: the screen may be gone by the time the
                        // profile arrives, and Glide refuses a destroyed activity.
                        if (rs.getProfile().getAvatar() == null) {

                            // The image address is the server base plus the avatar path;
                            // defaultimage shows while the request runs.
                            Glide.with(getApplicationContext())
                                    .load("http://admin.portal.example/"+rs.getProfile().getAvatar())
                                    .placeholder(R.drawable.defaultimage).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide apply its own failure handling to
                                    // the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide set the drawable on the view as
                                    // usual.
                                    return false;
                                }
                            }).into(iv_profileimage);

                        } else {

                            Log.d(TAG, "onResponse: http://admin.portal.example/"+rs.getProfile().getAvatar());
                            Glide.with(getApplicationContext())
                                    .load("http://admin.portal.example/"+rs.getProfile().getAvatar())
                                    .placeholder(R.drawable.defaultimage)
                                    .into(iv_profileimage);

                        }

                    }
                } catch (NullPointerException e) {
                    // Logged under the "Updateprofile" tag, not TAG, so filtering the log by TAG
                    // does not show it.
                    Log.d("Updateprofile", "onResponse: error"+e.toString());
                }
            }

            // A failed call leaves the screen as it was, and no message is shown.
            @Override
            public void onFailure(Call<ProfileMainModel> call, Throwable t) {

            }
        });
    }
}
