/*
 * Contract for loading rewarded ads by screen name and registering a reward callback.
 */
package com.tortario.qanda.advertisement.utils.admob

import com.google.android.gms.ads.rewarded.RewardedAd

interface RewardAdManager : BaseAdMobManager<RewardedAd> {
    fun loadAd(screen: String)
    fun setOnRewardListener(onReward: (() -> Unit)?)
}
