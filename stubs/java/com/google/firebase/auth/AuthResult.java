package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's sign-in result (the SDK is not served by Maven): the signed-in user. */
public interface AuthResult {
    FirebaseUser getUser();
}
