package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback as of SDK 20 (an
 * AdLoadCallback of RewardedAd); the served play-services-ads 19.0.1 has an older form.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {}
