/*
 * Sends an email address and a message to the server's contact endpoint, tagged with the user id
 * from the launching Intent. The send button's handler checks that both fields are non-blank
 * before calling sendfeedback. sendfeedback builds a JSON body and posts it asynchronously. When
 * the reply's status is exactly "success", the form layout is replaced by a confirmation layout
 * showing the server's message. Both the on-screen back button and the system back action end this
 * activity together with the activities beneath it that share its affinity.
 */
package com.tellevik.activities;

import android.content.Context;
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

public class ContactToAdminActivity extends AppCompatActivity {
    private static final String TAG = "ContactToAdminActivity";

    private TextView tv_sendfeedback,tv_message;
    private EditText et_email,et_message;
    private ImageView iv_contacttoadminbackbtn;
    private LinearLayout ll_beforesendfeedback;
    private RelativeLayout ll_aftersendfeedback;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_contact_to_admin);
        context = ContactToAdminActivity.this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // When no "UserId" extra is present, the default 0 is sent as the string "0".
        user_id=String.valueOf(getIntent().getIntExtra("UserId", 0));
        tv_sendfeedback=findViewById(R.id.tv_sendfeedback);
        et_email=findViewById(R.id.et_email);
        et_message=findViewById(R.id.et_message);
        tv_message=findViewById(R.id.tv_message);
        ll_aftersendfeedback=findViewById(R.id.ll_aftersendfeedback);
        ll_beforesendfeedback=findViewById(R.id.ll_beforesendfeedback);
        iv_contacttoadminbackbtn=findViewById(R.id.iv_contacttoadminbackbtn);
        iv_contacttoadminbackbtn.setClickable(false);
        iv_contacttoadminbackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finishAffinity closes this activity and those below it with the same affinity,
                // so going back leaves that part of the app rather than returning to the previous
                // screen.
                finishAffinity();
            }
        });

        tv_sendfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness of the trimmed text that is sent is checked, so a whitespace-only
                // entry is refused.
                if(TextUtils.isEmpty(et_email.getText().toString().trim())){
                    et_email.setError("Please Enter Your Email Id...");
                    et_email.requestFocus();
                }
                else if(TextUtils.isEmpty(et_message.getText().toString().trim())){
                    et_message.setError("Please Enter Your Message...");
                    et_message.requestFocus();
                }
                else{
                    // Reached only when both trimmed fields are non-empty; no format check is made
                    // on the email.
                    sendfeedback();
                }

            }
        });
    }

    private void sendfeedback() {
        // Field values are the same trimmed strings that passed validation; request_type is fixed
        // to "unauthorized".
        JsonObject jsonObject=new JsonObject();
        try {
            jsonObject.addProperty("user_id",user_id);
            jsonObject.addProperty("email",et_email.getText().toString().trim());
            jsonObject.addProperty("message",et_message.getText().toString().trim());
            jsonObject.addProperty("request_type","unauthorized");
        } catch (Exception e) {}

        // Only the JSON body is passed to contacttoadmin; no token argument is given, unlike the
        // list screens.
        Api.getInfo().contacttoadmin(jsonObject).enqueue(new Callback<FeedbackMainModel>() {
            @Override
            public void onResponse(Call<FeedbackMainModel> call, Response<FeedbackMainModel> response) {
                FeedbackMainModel feedbackMainModel=response.body();
                try{
                    // Any status other than exactly "success" leaves the form showing, with no
                    // message to the user.
                    if(feedbackMainModel.getStatus().equals("success")){
                        ll_beforesendfeedback.setVisibility(View.GONE);
                        ll_aftersendfeedback.setVisibility(View.VISIBLE);
                        tv_message.setText(feedbackMainModel.getMessage());
                    }
                }
                catch(NullPointerException e){
                    // A null body or null status is only logged, so the user sees no change on
                    // screen.
                    Log.d("FeedbackError", "onResponse: error"+e.toString());
                }
            }

            @Override
            public void onFailure(Call<FeedbackMainModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        finishAffinity();
    }
}
