package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kakao AdFit SDK's native ad loader (not served by Maven). No ad server is
 * reached: every request ends, on the main thread after the current message, in onAdLoadError
 * with NO_AD.
 */
public final class AdFitNativeAdLoader {
    /** The error code a request without an ad reports. */
    public static final int NO_AD = 302;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdFitNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader(adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        handler.post(() -> listener.onAdLoadError(NO_AD));
        return true;
    }

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }
}
