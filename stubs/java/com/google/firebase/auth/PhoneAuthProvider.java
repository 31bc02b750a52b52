package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Authentication's phone provider (the SDK is not served by Maven). Verifying a number "sends"
 * it a new six-digit code: no SMS leaves the machine, the code is kept in this process's inbox, which
 * {@link #lastSentCode} reads as the phone would. A number that is not in international form (+ and 8 to 15 digits,
 * spaces and dashes aside) fails as the SDK fails. The callbacks run on the main thread, as the SDK runs them.
 */
public class PhoneAuthProvider {
    private static final SecureRandom random = new SecureRandom();
    /** Sent verifications: id -> {phone number, code}. */
    private static final Map<String, String[]> sent = new ConcurrentHashMap<>();
    /** The last code each phone number was sent. */
    private static final Map<String, String> inbox = new ConcurrentHashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String phoneNumber = options.phoneNumber.replaceAll("[\\s-]", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+\\d{8,15}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        sent.put(verificationId, new String[] {phoneNumber, code});
        inbox.put(phoneNumber, code);
        ForceResendingToken token = new ForceResendingToken();
        main.post(() -> options.callbacks.onCodeSent(verificationId, token));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without either verificationProof, "
                    + "sessionInfo, temporary proof, or enrollment ID.");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The code last sent to a phone number (international form, no spaces), or null: the phone's inbox. */
    public static String lastSentCode(String phoneNumber) {
        return inbox.get(phoneNumber);
    }

    /** The phone number the verification was sent to when the code is the one sent with it, else null. */
    static String phoneNumberOf(String verificationId, String code) {
        String[] verification = sent.get(verificationId);
        return verification != null && verification[1].equals(code) ? verification[0] : null;
    }

    /** Lets a later request send a new code to the same number. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
