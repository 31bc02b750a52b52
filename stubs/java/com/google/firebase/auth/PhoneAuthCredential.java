package com.google.firebase.auth;

/** Stand-in for a phone credential of Firebase Authentication (the SDK is not served by Maven): a verification and the code typed for it. */
public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
