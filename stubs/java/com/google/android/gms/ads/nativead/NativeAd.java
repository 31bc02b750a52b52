package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad (SDK 20+; the served play-services-ads
 * 19.0.1 has only the older formats.UnifiedNativeAd). No ad is ever loaded here, so no instance
 * is made; the type names what a native ad load would hand back.
 */
public abstract class NativeAd {
    /** Called with each native ad an AdLoader loads. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
