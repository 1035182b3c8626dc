/*
 * Registers the user with the server under a display name, saves the returned identity and moves
 * on to class and subject selection. onCreate reads the mobile number from the launching intent
 * and the device's ANDROID_ID, and the register button calls Registerapi, which posts both with
 * the trimmed name. When the response body carries a user, its id, name and token are written to
 * the "sharedPreference" store together with the mobile number, and the screen closes. Other
 * screens read the token and user id from that store. Tapping the terms text opens
 * WebViewActivity.
 */
package com.tellevik.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Model.LoginMainRespnseModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    private EditText username;
    private TextView pp;
    private String deviceId;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView registerbtn;
    private SharedPreferences sharedPreferences;
    private String MobileNumber;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_register);
        username = findViewById(R.id.username);
        registerbtn = findViewById(R.id.registerbtn);
        pp = findViewById(R.id.pp);
        // The extra key must match the sender's spelling exactly. If the extra is absent,
        // MobileNumber is null and is both posted and stored as such.
        MobileNumber = getIntent().getStringExtra("Mobilenumber");
        // ANDROID_ID identifies this device to the server as "device_id".
        deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        pp.setText(Html.fromHtml("<font color=#000000>You are accepting our</font>"+"<font color=#82CAFF> Terms </font>"+"<font color=#000000> and </font>"+"<font color=#82CAFF> Condition </font>"));
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),WebViewActivity.class);
                startActivity(intent);
            }
        });

        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Registerapi();

            }
        });


    }

    private void Registerapi() {
        JsonObject post= new JsonObject();
        try {
            post.addProperty("mobile", MobileNumber);
            post.addProperty("device_id", deviceId);
            post.addProperty("name", username.getText().toString().trim());
            // The value is a char, so Gson stores it as the one-character JSON string "3", not the
            // number 3.
            post.addProperty("user_type", '3');
        }catch (Exception e){

        }
        // enqueue runs the request off the main thread, and Retrofit delivers both callbacks back
        // on the main thread, so they can touch views directly.
        Call<LoginMainRespnseModel> request = Api.getInfo().Registerapi(post);
        request.enqueue(new Callback<LoginMainRespnseModel>() {
            @Override
            public void onResponse(Call<LoginMainRespnseModel> call, Response<LoginMainRespnseModel> response) {
                LoginMainRespnseModel loginMainRespnseModel = response.body();
                try {
                    // A missing body, or a body without a user, throws NullPointerException here.
                    // The screen then stays open and shows the error status.
                    int UserId = loginMainRespnseModel.getUser().getId();
                    String Username= loginMainRespnseModel.getUser().getName();
                    String Token= loginMainRespnseModel.getToken();
                    // ResultActivity and RequestForSolutionActivity read Token and UserId from
                    // this same store name, so the name and keys must stay in step with them.
                    sharedPreferences = getSharedPreferences("sharedPreference",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The id is stored as text. ResultActivity turns it back into a number with
                    // Integer.parseInt.
                    editor.putString("UserId", String.valueOf(UserId));
                    editor.putString("UserName",Username);
                    editor.putString("Token",Token);
                    editor.putString("MobileNumber",MobileNumber);
                    // apply writes to disk in the background, but the values are visible at once
                    // to later reads in this process, so the next screen sees them.
                    editor.apply();
                    Intent intent= new Intent(getApplicationContext(), SelectClassAndSubjectActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from the next screen does not return
                    // here.
                    finish();

                }catch (NullPointerException e){
                    Log.d("ERROR_LOG",e.getMessage());
                    Toast.makeText(getApplicationContext(),"Error "+response.code(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginMainRespnseModel> call, Throwable t) {
                // Network or parsing failures land here. The form stays filled, so the user can
                // tap register again.
                Toast.makeText(getApplicationContext(),"Error"+t,Toast.LENGTH_LONG).show();
                Log.d("headerwalierror", "onFailure: "+ t);
            }
        });

    }

}
