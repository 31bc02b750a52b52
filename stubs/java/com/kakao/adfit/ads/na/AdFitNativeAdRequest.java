/*
 * Holds one native ad request's options, fixed once built; the builder starts from a right-top
 * info icon, Wi-Fi-only video autoplay and test mode off.
 */
package com.kakao.adfit.ads.na;

/** Stand-in for the Kakao AdFit SDK (not served by Maven): options of one native ad request. */
public final class AdFitNativeAdRequest {
    private final AdFitAdInfoIconPosition adInfoIconPosition;
    private final AdFitVideoAutoPlayPolicy videoAutoPlayPolicy;
    private final boolean testModeEnabled;

    private AdFitNativeAdRequest(Builder builder) {
        this.adInfoIconPosition = builder.adInfoIconPosition;
        this.videoAutoPlayPolicy = builder.videoAutoPlayPolicy;
        this.testModeEnabled = builder.testModeEnabled;
    }

    public AdFitAdInfoIconPosition getAdInfoIconPosition() {
        return adInfoIconPosition;
    }

    public AdFitVideoAutoPlayPolicy getVideoAutoPlayPolicy() {
        return videoAutoPlayPolicy;
    }

    public boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    public static final class Builder {
        private AdFitAdInfoIconPosition adInfoIconPosition = AdFitAdInfoIconPosition.RIGHT_TOP;
        private AdFitVideoAutoPlayPolicy videoAutoPlayPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY;
        private boolean testModeEnabled;

        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) {
            this.adInfoIconPosition = position;
            return this;
        }

        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
            this.videoAutoPlayPolicy = policy;
            return this;
        }

        public Builder setTestModeEnabled(boolean enabled) {
            this.testModeEnabled = enabled;
            return this;
        }

        public AdFitNativeAdRequest build() {
            return new AdFitNativeAdRequest(this);
        }
    }
}
