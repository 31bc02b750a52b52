package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (SDK 20+; not in the
 * served 19.0.1).
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {}
