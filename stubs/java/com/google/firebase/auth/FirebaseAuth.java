package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Authentication, which Maven does not serve: only the members the app calls.
 * Phone sign-in is done in memory (see {@link PhoneAuthProvider}): a credential made of a sent
 * verification and the code sent with it signs in the user of that phone number; any other code
 * fails as the SDK fails, with {@link FirebaseAuthInvalidCredentialsException}.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private String languageCode;
    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The language of the SMS messages sent from now on. */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String phoneNumber = PhoneAuthProvider.phoneNumberOf(phone.verificationId, phone.smsCode);
            if (phoneNumber != null) {
                FirebaseUser user = new FirebaseUser(FirebaseUser.uidOf(phoneNumber), phoneNumber);
                currentUser = user;
                return Tasks.forResult(() -> user);
            }
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The SMS verification code used to create the phone auth credential is invalid."));
    }
}
