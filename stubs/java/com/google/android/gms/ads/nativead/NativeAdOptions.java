package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad options (SDK 20+; the served
 * play-services-ads 19.0.1 has only the older formats.NativeAdOptions). No ad server is reached
 * here, so the options the app sets are taken and not kept, and image assets come as drawables
 * (no URLs).
 */
public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;

    private NativeAdOptions() {}

    public boolean shouldReturnUrlsForImageAssets() {
        return false;
    }

    public static final class Builder {
        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
