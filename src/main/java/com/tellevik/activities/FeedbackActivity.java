/*
 * Collects a feedback message and email from the user and posts them to the server, then swaps the
 * form for a confirmation view once the server replies with a success status. onCreate reads the
 * token, user id and saved email from shared preferences, fills the title from the launching
 * intent and wires the two buttons. The send button validates both fields before calling
 * sendfeedback, and the response callback is the only place that changes which layout is visible.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Model.FeedbackMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {
    private RelativeLayout ll_aftersendfeedback;
    private LinearLayout ll_beforesendfeedback;
    private EditText et_message,et_email;
    private TextView tv_labelemail,tv_sendfeedback,tv_screentitle;
    private ImageView iv_feedbackbackbtn;
    private SharedPreferences preferences;
    /**
     * Token is sent as the bearer credential; user_id and EmailId are read once in onCreate and
     * reused by sendfeedback.
     */
    private String Token,user_id,EmailId;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_feedback);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences=getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // A missing token falls back to "0", which is still sent as "Bearer 0" rather than
        // skipping the request.
        Token=preferences.getString("Token","0");

        // "0" is the missing-value default, so in that case the id comes from the intent's
        // "UserId" extra; if that extra is absent too, user_id stays null.
        if(!preferences.getString("UserId","0").equals("0")){
            user_id=preferences.getString("UserId","0");
        }else {
            user_id=getIntent().getStringExtra("UserId");
        }


        // An empty default leaves the email box blank, which the send check rejects until the user
        // types one.
        EmailId=preferences.getString("EmailId","");

        tv_labelemail=findViewById(R.id.tv_labelemail);
        tv_sendfeedback=findViewById(R.id.tv_sendfeedback);
        ll_aftersendfeedback=findViewById(R.id.ll_aftersendfeedback);
        ll_beforesendfeedback=findViewById(R.id.ll_beforesendfeedback);
        iv_feedbackbackbtn=findViewById(R.id.iv_feedbackbackbtn);
        tv_screentitle=findViewById(R.id.tv_screentitle);

        Typeface poppinsSemiBoldFont = Typeface.createFromAsset(getAssets(), "fonts/Poppins-SemiBold.ttf");
        tv_labelemail.setTypeface(poppinsSemiBoldFont);
        tv_sendfeedback.setTypeface(poppinsSemiBoldFont);

        et_email=findViewById(R.id.et_email);
        et_email.setText(EmailId);
        et_message=findViewById(R.id.et_message);
        tv_screentitle.setText(getIntent().getStringExtra("title"));

        tv_sendfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order, so one tap flags at most one field. The trimmed
                // text that is sent is checked, so whitespace-only input is refused.
                if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
                    et_email.setError("Please Enter Your Email Id...");
                    et_email.requestFocus();
                } else if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                    et_message.setError("Please Enter Your Message...");
                    et_message.requestFocus();
                }
                else {
                    sendfeedback();

                }
            }
        });




        iv_feedbackbackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the same trimmed values the click handler validated, plus the caller's "Request_Type"
     * extra, as an asynchronous request.
     */
    private void sendfeedback() {

        JsonObject gsonObject = new JsonObject();
        try {
            gsonObject.addProperty("user_id", user_id);
            gsonObject.addProperty("email", et_email.getText().toString().trim());
            gsonObject.addProperty("message", et_message.getText().toString().trim());
            gsonObject.addProperty("request_type", getIntent().getStringExtra("Request_Type"));

        } catch (Exception e) {

        }


        // A token of abc123 gives the header "Bearer abc123".
        Api.getInfo().sendfeedback("Bearer "+ Token,gsonObject).enqueue(new Callback<FeedbackMainModel>() {
            @Override
            public void onResponse(Call<FeedbackMainModel> call, Response<FeedbackMainModel> response) {

                // body() is null for an unsuccessful response, and a null status also throws; both
                // cases are caught below and only logged, so the form stays visible with no
                // message. Any status other than "success" likewise leaves the form in place.
                FeedbackMainModel feedbackMainModel = response.body();
                try {
                if(feedbackMainModel.getStatus().equals("success")){
                    ll_beforesendfeedback.setVisibility(View.GONE);
                    ll_aftersendfeedback.setVisibility(View.VISIBLE);

                } }catch (NullPointerException e){
                    Log.d("FeedbackError", "onResponse: error"+e.toString());
                }
            }

            @Override
            public void onFailure(Call<FeedbackMainModel> call, Throwable t) {
                // Network or conversion failures show the throwable's text in a long toast and
                // leave the form as it was, so the user can tap send again.
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });

    }
}
