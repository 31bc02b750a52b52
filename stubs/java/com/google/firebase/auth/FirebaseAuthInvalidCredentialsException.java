package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's failure on a malformed phone number or a wrong code (the SDK is not served by Maven). */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
