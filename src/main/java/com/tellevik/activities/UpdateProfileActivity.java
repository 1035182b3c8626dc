/*
 * Loads the profile for the stored UserId and bearer token into three fields, and sends all three
 * back when the user saves. getuserprofile runs once from onCreate, and only when the device
 * reports a connection. updateprofile runs from the save button after the name is checked for
 * blank. On a successful save, the new name and email are also written into "sharedPreference" and
 * the screen finishes. The save button stays disabled while a save is in flight, so a double tap
 * sends a single request.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Model.ProfileMainModel;
import com.tellevik.Model.UpdateprofileMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Retrofit.ApiKeys;
import com.tellevik.Utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the student's name, email and school. The fields start from the stored profile; a saved
 * change closes the screen, and ProfileActivity reloads the profile in onResume.
 */
public class UpdateProfileActivity extends AppCompatActivity {
    private static final String TAG = "UpdateProfileActivity";
    private EditText et_name, et_email, et_school;
    private Button btn_saveprofile;
    private ImageView iv_backbtn_updateprofile;
    private SharedPreferences preferences;
    /**
     * Both are read from "sharedPreference" with "0" as the default when nothing was stored.
     */
    private String Token, user_id;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the profile out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_update_profile);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        Token = preferences.getString("Token", "0");
        user_id = preferences.getString("UserId", "0");

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_school = findViewById(R.id.et_school);
        btn_saveprofile = findViewById(R.id.btn_saveprofile);
        iv_backbtn_updateprofile = findViewById(R.id.iv_backbtn_updateprofile);

        iv_backbtn_updateprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_saveprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required. An empty email or school is trimmed and sent as an
                // empty string.
                if (et_name.getText().toString().trim().isEmpty()) {
                    et_name.setError("Please Enter Your Name...");
                } else if (Utilities.isConnectingToInternet(getApplicationContext())) {
                    updateprofile();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Without a connection the fields start empty, and the load is not tried again on this
        // screen.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            getuserprofile();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    private void getuserprofile() {
        JsonObject jsonObject = new JsonObject();
        // The body carries only the user id. The token goes separately with a "Bearer " prefix.
        jsonObject.addProperty(ApiKeys.user_id, user_id);

        Api.getInfo().getprofile("Bearer " + Token, jsonObject).enqueue(new Callback<ProfileMainModel>() {
            @Override
            public void onResponse(Call<ProfileMainModel> call, Response<ProfileMainModel> response) {
                ProfileMainModel rs = response.body();
                try {
                    // Only a "success" status fills the fields. A missing body or profile ends in
                    // the catch and leaves the fields as they were.
                    if (rs.getStatus().equals("success")) {
                        // setText shows nothing for a null field.
                        et_name.setText(rs.getProfile().getName());
                        et_email.setText(rs.getProfile().getEmail());
                        et_school.setText(rs.getProfile().getSchool());
                    }
                } catch (NullPointerException e) {
                    Log.d(TAG, "onResponse: " + e);
                }
            }

            @Override
            public void onFailure(Call<ProfileMainModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updateprofile() {
        // Kept final because the callback writes them to the preferences after the reply arrives.
        final String name = et_name.getText().toString().trim();
        final String email = et_email.getText().toString().trim();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(ApiKeys.user_id, user_id);
        jsonObject.addProperty(ApiKeys.name, name);
        jsonObject.addProperty(ApiKeys.email, email);
        jsonObject.addProperty(ApiKeys.school, et_school.getText().toString().trim());
        // Stays disabled until the reply or the failure arrives, and both paths enable it again.
        btn_saveprofile.setEnabled(false);

        Api.getInfo().updateprofile("Bearer " + Token, jsonObject).enqueue(new Callback<UpdateprofileMainModel>() {
            @Override
            public void onResponse(Call<UpdateprofileMainModel> call, Response<UpdateprofileMainModel> response) {
                btn_saveprofile.setEnabled(true);
                UpdateprofileMainModel rs = response.body();
                // Putting the constant first means a null status counts as a failure without
                // throwing.
                if (rs != null && "success".equals(rs.getStatus())) {
                    // Other screens read the name and email from the preferences written at login.
                    preferences.edit().putString("UserName", name).putString("EmailId", email).apply();
                    finish();
                } else if (rs != null) {
                    Toast.makeText(getApplicationContext(), rs.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateprofileMainModel> call, Throwable t) {
                // Re-enabled so the user can try again once the network or server answers.
                btn_saveprofile.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }
}
