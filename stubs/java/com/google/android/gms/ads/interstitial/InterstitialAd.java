package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad (SDK 20+; not in the served 19.0.1).
 * No ad server is reached: every load ends, on the main thread after the current message, in
 * onAdFailedToLoad with a no-fill error, as the SDK reports a request without an ad; unless a test
 * has set {@link #testFill}, which then fills every interstitial request.
 */
public abstract class InterstitialAd {
    /** The interstitial that loads fill (set by tests only); null: no fill. */
    public static InterstitialAd testFill;

    public static void load(
            Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        InterstitialAd fill = testFill;
        if (fill != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(fill));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null)));
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract ResponseInfo getResponseInfo();

    public abstract void show(Activity activity);
}
