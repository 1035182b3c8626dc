// Stand-in for FirebaseAuth of Firebase Authentication (a sign-in service no registry serves here):
// a phone credential signs in when its code is the one PhoneAuthProvider "sent" for its id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.getInstance().isSentCode(credential)) {
            return Tasks.forResult((AuthResult) new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseException("The SMS verification code is invalid."));
    }
}
