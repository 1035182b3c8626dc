/*
 * Takes the number, the verification id and the resend token that LoginActivity passed, and waits
 * for the user to type the SMS code. The verify button pairs the typed code with mVerificationId
 * to build a credential and signs in through FirebaseAuth. Success opens RegisterActivity and
 * closes this screen. A resend goes through mCallbacks, which replaces mVerificationId and
 * mResendToken, so a code typed after a resend is checked against the newest id. A verification
 * that completes without typing, delivered to onVerificationCompleted, signs in the same way.
 */
package com.tellevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.tellevik.R;

import java.util.concurrent.TimeUnit;

/**
 * Checks the SMS code sent by LoginActivity for an unregistered number. A good code opens
 * RegisterActivity with the number; the code can be sent again with the resend token.
 */
public class OtpVerificationActivity extends AppCompatActivity {
    private static final String TAG = "OtpVerificationActivity";
    private EditText et_otp;
    private Button btn_verifyotp;
    private TextView tv_otpmessage, tv_resendotp;
    /**
     * MobileNumber is the number without a country code, as passed in. mVerificationId names the
     * current code session and changes on each resend.
     */
    private String MobileNumber, mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private FirebaseAuth mAuth;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the code entry out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_otp_verification);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mAuth = FirebaseAuth.getInstance();

        MobileNumber = getIntent().getStringExtra("MobileNumber");
        mVerificationId = getIntent().getStringExtra("mVerificationId");
        // LoginActivity nests the token in its own Bundle under "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mResendToken = bundle.getParcelable("mResendToken");
        }

        et_otp = findViewById(R.id.et_otp);
        btn_verifyotp = findViewById(R.id.btn_verifyotp);
        tv_otpmessage = findViewById(R.id.tv_otpmessage);
        tv_resendotp = findViewById(R.id.tv_resendotp);
        tv_otpmessage.setText("Enter the code sent to " + MobileNumber);

        btn_verifyotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_otp.getText().toString().trim();
                // An empty code is flagged on the field, and nothing is sent to Firebase.
                if (code.isEmpty()) {
                    et_otp.setError("Please Enter OTP...");
                } else {
                    // getCredential only pairs the code with the session id; a wrong code shows up
                    // when the sign-in task fails.
                    signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId, code));
                }
            }
        });

        tv_resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is verified with its country code, as LoginActivity does.
                String phoneNumber = new CountryCodePicker(OtpVerificationActivity.this).getFullNumberWithPlus() + MobileNumber;
                // 60 seconds is the auto-retrieval timeout, and passing mResendToken forces the
                // SMS to be sent again.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS,
                        OtpVerificationActivity.this, mCallbacks, mResendToken);
            }
        });
    }

    /**
     * Answers the resend request started by the resend link.
     */
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // Verification that needs no typed code, such as automatic SMS retrieval, takes the
            // same sign-in path as the button.
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Toast.makeText(getApplicationContext(), "Error" + e, Toast.LENGTH_LONG).show();
            Log.w(TAG, "onVerificationFailed", e);
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
            // Later codes must be checked against this new id, and a further resend uses this new
            // token.
            mVerificationId = verificationId;
            mResendToken = token;
            Toast.makeText(getApplicationContext(), "OTP sent again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Passing this activity to addOnCompleteListener drops the listener when the activity stops.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // RegisterActivity reads the number under "Mobilenumber".
                    Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                    intent.putExtra("Mobilenumber", MobileNumber);
                    startActivity(intent);
                    // finish removes this screen, so going back from registration does not return
                    // to code entry.
                    finish();
                } else {
                    // Any failed sign-in, not only a wrong code, is shown as an invalid code.
                    et_otp.setError("Invalid OTP...");
                }
            }
        });
    }
}
