/*
 * Sends a request for the solution of one sample paper, made up of the user's email and a message,
 * and on success replaces the form with a confirmation panel. onCreate only binds views. onResume
 * loads the saved token, the paper id from the launching intent and a saved email for prefilling,
 * then sets the submit handler. That handler checks both fields before requestforsolution posts
 * the paper id, email and message, passing "Bearer " plus the token to the API call.
 */
package com.tellevik.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Model.RequestionforsolutionforAssignment;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestForSolutionActivity extends AppCompatActivity  {
    private static final String TAG = "RequestForSolutionActiv";
    private EditText et_email;
    private EditText et_message;
    private String Token;
    private TextView tv_rquestforsolution;
    private SharedPreferences preferences;
    private int sample_paper_id;
    private RelativeLayout ll_aftersendfeedback;
    private LinearLayout ll_beforesendfeedback;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_request_for_solution);
        ll_aftersendfeedback = findViewById(R.id.ll_aftersendfeedback);
        ll_beforesendfeedback = findViewById(R.id.ll_beforesendfeedback);
        et_email=findViewById(R.id.et_email);
        et_message=findViewById(R.id.et_message);
        tv_rquestforsolution=findViewById(R.id.tv_rquestforsolution);
    }

    @Override
    protected void onResume() {
        super.onResume();
        preferences = getSharedPreferences("sharedPreference",MODE_PRIVATE);
        // With no saved token the default "0" is used, so the request still goes out as "Bearer
        // 0".
        Token = preferences.getString("Token","0");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // This setup runs on every resume, not once. setOnClickListener replaces the earlier
        // listener, so repeated resumes never stack handlers. getInt gives 0 if the extras lack
        // "SamplePaperId".
        sample_paper_id = getIntent().getExtras().getInt("SamplePaperId");
        Log.d(TAG, "onCreate: AssignmentSolutionOfProgramFragment"+ sample_paper_id);
        // Refilling on each resume overwrites any email the user typed before leaving the screen.
        // It uses the saved "EmailId" value, or clears the field if none is saved.
        et_email.setText(preferences.getString("EmailId",""));

        tv_rquestforsolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks use the trimmed text that is sent, so input of only spaces is refused.
                if (TextUtils.isEmpty(et_email.getText().toString().trim())){
                    et_email.setError("Please Enter Your Email Id...");
                    et_email.requestFocus();
                }
                else if (TextUtils.isEmpty(et_message.getText().toString().trim())){
                    et_message.setError("Please Enter Your Message...");
                    et_message.requestFocus();
                }
                else {
                    // Only reached when both trimmed fields are non-empty. The email format itself
                    // is not checked.
                    requestforsolution();
                }
            }
        });
    }

    private void requestforsolution() {
        JsonObject post= new JsonObject();
        try {
            post.addProperty("sample_paper_id", sample_paper_id);
            post.addProperty("email", et_email.getText().toString().trim());
            post.addProperty("message", et_message.getText().toString().trim());
        }catch (Exception e){

        }
        Call<RequestionforsolutionforAssignment> request = Api.getInfo().requestforsolution("Bearer " + Token, post);
        request.enqueue(new Callback<RequestionforsolutionforAssignment>() {
            @Override
            public void onResponse(Call<RequestionforsolutionforAssignment> call, Response<RequestionforsolutionforAssignment> response) {
                RequestionforsolutionforAssignment requestforsolutionforAssignment = response.body();
                try {
                    // Only the exact status "success" swaps the panels. Any other status leaves
                    // the form as it is with no message. A null body or null status is caught
                    // below, which shows the error status.
                    if (requestforsolutionforAssignment.getStatus().equals("success")) {
                        ll_beforesendfeedback.setVisibility(View.GONE);
                        ll_aftersendfeedback.setVisibility(View.VISIBLE);

                    }
                }   catch (NullPointerException e){
                    Log.d("FeedbackError", "onResponse: error"+e.toString());
                    Toast.makeText(getApplicationContext(),"Error "+response.code(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<RequestionforsolutionforAssignment> call, Throwable t) {
                // A network failure leaves the form as it was, so the user can submit again.
                Toast.makeText(getApplicationContext(),"Error"+t,Toast.LENGTH_LONG).show();
            }
        });
    }
}
