package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener as of SDK 20, which reports a failed load
 * with a LoadAdError. The served play-services-ads 19.0.1 has this class with only the int
 * overload; this one keeps all of 19.0.1's methods (the SDK's banner still calls them) and adds
 * the LoadAdError overload.
 */
public class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdLeftApplication() {}

    public void onAdOpened() {}

    public void onAdLoaded() {}

    public void onAdClicked() {}

    public void onAdImpression() {}
}
