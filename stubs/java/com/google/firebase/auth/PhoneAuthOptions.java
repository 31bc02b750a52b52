/*
 * Holds the fields that PhoneAuthProvider.verifyPhoneNumber reads. Unlike the SDK, which requires
 * a timeout and rejects one outside 0 to 120 seconds, this build needs no timeout.
 */
package com.google.firebase.auth;

import android.app.Activity;
import java.util.concurrent.TimeUnit;

/** Stand-in for Firebase Authentication's phone verification request (the SDK is not served by Maven): only the members the app sets. */
public class PhoneAuthOptions {
    final FirebaseAuth auth;
    final String phoneNumber;
    final long timeoutMillis;
    final Activity activity;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    final PhoneAuthProvider.ForceResendingToken forceResendingToken;

    PhoneAuthOptions(Builder builder) {
        auth = builder.auth;
        phoneNumber = builder.phoneNumber;
        timeoutMillis = builder.timeoutMillis;
        activity = builder.activity;
        callbacks = builder.callbacks;
        forceResendingToken = builder.forceResendingToken;
    }

    public static Builder newBuilder(FirebaseAuth auth) {
        return new Builder(auth);
    }

    public static final class Builder {
        private final FirebaseAuth auth;
        private String phoneNumber;
        private long timeoutMillis;
        private Activity activity;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
        private PhoneAuthProvider.ForceResendingToken forceResendingToken;

        Builder(FirebaseAuth auth) {
            this.auth = auth;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        /**
         * Any timeout is converted to milliseconds and kept without a range check, so an unset
         * timeout stays 0.
         */
        public Builder setTimeout(Long timeout, TimeUnit unit) {
            this.timeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setForceResendingToken(PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            this.forceResendingToken = forceResendingToken;
            return this;
        }

        public PhoneAuthOptions build() {
            if (auth == null || phoneNumber == null || callbacks == null || activity == null) {
                throw new NullPointerException("The auth, phone number, callbacks and activity are required.");
            }
            return new PhoneAuthOptions(this);
        }
    }
}
