package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's credential base class (the SDK is not served by Maven). */
public abstract class AuthCredential {
    AuthCredential() {
    }
}
