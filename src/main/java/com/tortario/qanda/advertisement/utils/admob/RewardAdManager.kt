package com.tortario.qanda.advertisement.utils.admob

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Reward-ad manager typed to RewardedAd, loading by ad unit id.
 */
internal interface RewardAdManager : BaseAdMobManager<RewardedAd> {
    fun loadRewardAd(adUnitId: String)
    fun setOnRewardListener(onReward: (() -> Unit)?)
}
