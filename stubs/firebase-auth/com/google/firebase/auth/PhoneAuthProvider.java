// Stand-in for PhoneAuthProvider of Firebase Authentication (a sign-in service no registry serves here):
// no SMS goes out; each request gets a new verification id and a random 6-digit code, which is logged
// (tag "FirebaseAuth", "SMS code for <number>: <code>") and answered with onCodeSent on the main looper.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static PhoneAuthProvider instance;

    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /**
     * Unlike Firebase, this stub sends no SMS, ignores the timeout, the activity and the resend
     * token, and accepts any number, so neither onVerificationCompleted nor onVerificationFailed
     * is ever called.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
        synchronized (sentCodes) {
            sentCodes.put(verificationId, code);
        }
        Log.i("FirebaseAuth", "SMS code for " + phoneNumber + ": " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * Codes are never removed, so a code stays valid for its id for repeated sign-ins.
     */
    boolean isSentCode(PhoneAuthCredential credential) {
        synchronized (sentCodes) {
            String sent = sentCodes.get(credential.verificationId);
            return sent != null && sent.equals(credential.smsCode);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken implements Parcelable {

        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel in) {
                return new ForceResendingToken();
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
