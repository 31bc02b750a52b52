package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader as of SDK 20 (native ads through
 * forNativeAd); the served play-services-ads 19.0.1 has an older form of this class. No ad server
 * is reached: every load ends, on the main thread after the current message, in the listener's
 * onAdFailedToLoad with a no-fill error, as the SDK reports a request without an ad; unless a test
 * has set {@link #testFill}, which then fills every native ad request.
 */
public class AdLoader {
    /** The native ad that loads fill (set by tests only); null: no fill. */
    public static NativeAd testFill;

    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    private AdLoader(AdListener adListener, NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.adListener = adListener;
        this.nativeAdListener = nativeAdListener;
    }

    public void loadAd(AdRequest adRequest) {
        NativeAd fill = testFill;
        if (fill != null && nativeAdListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                nativeAdListener.onNativeAdLoaded(fill);
                if (adListener != null) adListener.onAdLoaded();
            });
            return;
        }
        if (adListener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(
                new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null)));
    }

    public static class Builder {
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener, nativeAdListener);
        }
    }
}
