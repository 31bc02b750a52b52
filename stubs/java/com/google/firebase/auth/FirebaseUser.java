package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for a Firebase Authentication user (the SDK is not served by Maven): its uid and phone number. A phone
 * number always has the same user, whose uid is made from the number.
 */
public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    static String uidOf(String phoneNumber) {
        return UUID.nameUUIDFromBytes(("phone:" + phoneNumber).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
