package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (SDK 19.4+; not in the served 19.0.1):
 * the error a failed ad load reports.
 */
public class LoadAdError extends AdError {
    /** The code of a request that got no ad (the SDK's AdRequest.ERROR_CODE_NO_FILL). */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
