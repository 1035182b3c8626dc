/*
 * Signs a user in by mobile number: a valid ten-digit entry is posted to the login API, and the
 * reply's status picks one of three paths. An "unauthorize" reply swaps the form for a message
 * panel with a contact-admin button. A "not registered" reply starts Firebase phone verification,
 * and its callbacks pass the verification id and resend token on to the OTP screen. Any other
 * status stores the user's session in the shared preferences, subscribes to the user's FCM topics,
 * and then opens either the main screen or the class-and-subject picker. Every failure goes
 * through loginFailed, which gives the button back for another try.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.tellevik.Model.LoginMainRespnseModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Log tag shared by the verification callbacks and the API callbacks.
     */
    private final static String TAG = "LoginFragment";

    CountryCodePicker ccp;
    public FirebaseAuth mAuth;
    public String mVerificationId;
    public boolean mVerificationInProgress = false;
    public PhoneAuthProvider.ForceResendingToken mResendToken;

    private EditText mobilenumber;
    private Button btn_next;
    private TextView pp;

    /**
     * The ANDROID_ID of this install, sent as device_id with each login request.
     */
    private String deviceId;
    private boolean ClassSelected;
    private Context context;
    private List<String> topicslist;
    private ProgressBar progressBarLogin;

    private LinearLayout lottieAnimationViewforunauthorised;

    private SharedPreferences sharedPreferences;

    private FCMTopicSubscription fcmTopicSubscription;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Wiping the shared preferences here, and dropping every topic subscription below, means
        // each visit to this screen starts with no stored session. Only a successful login fills
        // them again.
        sharedPreferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        context = this;
        pp = findViewById(R.id.pp);
        mobilenumber = findViewById(R.id.mobilenumber);

        lottieAnimationViewforunauthorised = findViewById(R.id.lottieAnimationViewforunauthorised);
        lottieAnimationViewforunauthorised.setVisibility(View.GONE);

        // The whole label is one clickable view, so tapping either word opens the same terms page.
        pp.setText(Html.fromHtml("<font color=#000000>You are accepting our</font><font color=#82CAFF> Terms </font><font color=#000000> and </font><font color=#82CAFF> Condition </font>"));

        fcmTopicSubscription = new FCMTopicSubscription();
        fcmTopicSubscription.unSubscribeAllTopic(context);

        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("INTENT_PARSE_WEB_URL", "http://admin.learning-portal.example/terms");
                startActivity(intent);
            }
        });

        ccp = findViewById(R.id.ccp);
        btn_next = findViewById(R.id.btn_next);
        progressBarLogin = findViewById(R.id.progressBarLogin);
        progressBarLogin.setVisibility(View.GONE);
        mAuth = FirebaseAuth.getInstance();

        // Read once per screen and reused for every login attempt.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed entry must be exactly ten digits with a first digit from 3 to 9. For
                // example, "9876543210" passes, while "1234567890" (leading 1) and "98765" (too
                // short) fail.
                boolean isNumberVaild = mobilenumber.getText().toString().trim().matches("[3-9][0-9]{9}");
                if (isNumberVaild) {
                    // The button stays disabled while a request is in flight, so repeated taps
                    // send no duplicate logins. Only loginFailed enables it again; every other
                    // outcome leaves the screen.
                    btn_next.setEnabled(false);
                    progressBarLogin.setVisibility(View.VISIBLE);
                    btn_next.setText("PLEASE WAIT...");

                    getUserDetails();
                } else {
                    mobilenumber.setError("Please Enter Vaild Mobile Number...");
                    progressBarLogin.setVisibility(View.GONE);
                    btn_next.setText("Login");
                }
            }
        });

    }

    /**
     * Only onCodeSent leaves this screen. The other two callbacks log and clear the in-progress
     * flag; a failure also gives the button back.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            Log.d(TAG, "onVerificationCompleted:" + credential);
            // No credential is used here, so an instant or auto-retrieved verification leaves the
            // user on this screen.
            mVerificationInProgress = false;
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Log.w(TAG, "onVerificationFailed", e);
            mVerificationInProgress = false;
            // The exception text is shown in the toast, and the button is re-enabled for another
            // try.
            loginFailed("Error" + e);
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
            Log.d(TAG, "onCodeSent:" + verificationId);
            mVerificationId = verificationId;
            mResendToken = token;
            Intent intent = new Intent(getApplicationContext(), OtpVerificationActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("mResendToken", mResendToken);
            // The number is passed without the country code; the full number was used only for
            // verification.
            intent.putExtra("MobileNumber", mobilenumber.getText().toString().trim());
            intent.putExtra("mVerificationId", mVerificationId);
            intent.putExtra("bundle", b);
            startActivity(intent);
            // Finishing this screen keeps Back from returning to a form whose state is already
            // spent.
            finish();
        }
    };

    /**
     * Asks Firebase to send an SMS code with a 60-second auto-retrieval timeout. Passing this
     * activity ties the callbacks to its lifecycle. The flag is set after the request has been
     * queued.
     */
    private void startPhoneNumberVerification(String phoneNumber) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, LoginActivity.this, mCallbacks);
        mVerificationInProgress = true;
    }

    /**
     * Builds the login body from the trimmed number, the device id and a user_type of '3' (added
     * as a Character), then sends it asynchronously. Each branch of the reply either leaves this
     * screen or ends in loginFailed.
     */
    private void getUserDetails() {


        final JsonObject jsonobject = new JsonObject();
        try {
            jsonobject.addProperty("mobile", mobilenumber.getText().toString().trim());
            jsonobject.addProperty("device_id", deviceId);
            jsonobject.addProperty("user_type", '3');
        } catch (Exception e) {

        }
        Log.d(TAG, "getUserDetails: device_id" + deviceId);

        Call<LoginMainRespnseModel> call = Api.getInfo().loginApi(jsonobject);

        call.enqueue(new Callback<LoginMainRespnseModel>() {
            @Override
            public void onResponse(Call<LoginMainRespnseModel> call, Response<LoginMainRespnseModel> response) {
                // body() is null for a non-2xx reply. The resulting NullPointerException lands in
                // the catch below, which gives the button back for another try.
                LoginMainRespnseModel model = response.body();
                try {
                    // A null status also throws here and ends in the catch below.
                    if (model.getStatus().equals("unauthorize")) {
                        // fails early when the response carries no user
                        model.getUser().getId();

                        ImageView header = findViewById(R.id.header);
                        TextView mobilelabel = findViewById(R.id.mobilelabel);
                        LinearLayout mobilebox = findViewById(R.id.mobilebox);
                        RelativeLayout rl_button = findViewById(R.id.rl_button);

                        header.setVisibility(View.GONE);
                        mobilelabel.setVisibility(View.GONE);
                        mobilebox.setVisibility(View.GONE);
                        rl_button.setVisibility(View.GONE);

                        lottieAnimationViewforunauthorised.setVisibility(View.VISIBLE);

                        TextView tv_message = findViewById(R.id.tv_textviewformcq);
                        tv_message.setText(model.getMessage());

                        Button button_contactoadmin = findViewById(R.id.button_contactoadmin);

                        button_contactoadmin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(context, ContactToAdminActivity.class);
                                // The user is read again from the model when the button is tapped,
                                // not at the time of the reply.
                                intent.putExtra("UserId", model.getUser().getId());
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else if (model.getStatus().equals("not registered")) {
                        // The picker's full code with a plus sign is prefixed directly to the raw
                        // entry to form the international number.
                        String code = ccp.getFullNumberWithPlus();

                        startPhoneNumberVerification(code + mobilenumber.getText().toString());
                    } else {
                        // Any status other than the two checked above is treated as a successful
                        // login.
                        int UserId = model.getUser().getId();
                        String UserName = model.getUser().getName();
                        String Token = model.getToken();

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserId", String.valueOf(UserId));
                        editor.putString("UserName", UserName);
                        editor.putString("Token", Token);
                        // Email, class and subjects are stored only when the reply carries them,
                        // so readers must allow for missing keys.
                        if (model.getUser().getEmail() != null) {
                            editor.putString("EmailId", model.getUser().getEmail().trim());
                        }
                        if (model.getUser().get_class() != null) {
                            editor.putString("Classes", model.getUser().get_class());
                        }
                        if (model.getUser().getSubjects() != null) {
                            editor.putString("Subject", model.getUser().getSubjects());
                        }
                        editor.putString("MobileNumber", mobilenumber.getText().toString().trim());
                        editor.apply();

                        if (model.getUser().getFcm_topics() != null) {
                            String fcm_topics = model.getUser().getFcm_topics();
                            // The comma-separated topic string is split as it stands. For example,
                            // "a,b" leads to two subscriptions, "a" and "b".
                            topicslist = new ArrayList<>(Arrays.asList(fcm_topics.split(",")));
                            for (int i = 0; i < topicslist.size(); i++) {
                                fcmTopicSubscription.subscribeTopic(context, topicslist.get(i));
                            }

                        }
                        // The destination depends on getClass_(), not on the get_class() value
                        // stored above.
                        if (model.getUser().getClass_() != null) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SelectClassAndSubjectActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (NullPointerException es) {
                    Log.d(TAG, "onResponse: " + es.toString());
                    // The toast carries the HTTP status. For example, a 500 reply shows "Error
                    // 500".
                    loginFailed("Error " + response.code());
                }

            }

            @Override
            public void onFailure(Call<LoginMainRespnseModel> call, Throwable error) {

                // Covers network and conversion failures, where no HTTP reply was read.
                loginFailed("Error" + error);
                Log.d(TAG, "onFailure: " + error);
            }

        });
    }

    /** Shows why the login did not go through and lets the number be sent again. */
    private void loginFailed(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        // Re-enables the button and restores its label and the hidden spinner, all of which the
        // next-button click changed.
        btn_next.setEnabled(true);
        progressBarLogin.setVisibility(View.GONE);
        btn_next.setText("Login");
    }

}
