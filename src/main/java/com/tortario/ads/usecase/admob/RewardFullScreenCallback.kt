/*
 * Reacts to a shown rewarded ad's full-screen events using the state of the RewardAdUseCase that
 * loaded it. Dismissal and failure to show both clear the screen's cache entry, so a used or
 * broken ad is not offered again. On show it logs show and impression, then sends a view log
 * before calling the use case's showCallback. The placeholder flag decides whether that view log
 * counts as filled.
 */
package com.tortario.ads.usecase.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName
import search.AdLogGroup
import tracking.AdViewLog

class RewardFullScreenCallback(
    private val rewardAdUseCase: RewardAdUseCase,
    private val screenName: ScreenName,
    private val adScreen: AdScreen,
    private val placeholder: Boolean,
    private val ad: AdService.Ad,
    private val rewardedAd: RewardedAd
) : FullScreenContentCallback() {

    /**
     * Clearing the cache comes before dismissCallback, so code run by the callback no longer finds
     * this used ad in the cache.
     */
    override fun onAdDismissedFullScreenContent() {
        rewardAdUseCase.rewardCacheAd.clear(screenName)
        rewardAdUseCase.qandaAdNetworkLogger.logAdDismissed(adScreen)
        rewardAdUseCase.dismissCallback?.invoke()
    }

    /**
     * Neither dismissCallback nor a view log runs on this path. A null adError is logged as the
     * text "null" for both code and message.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        rewardAdUseCase.rewardCacheAd.clear(screenName)
        rewardAdUseCase.qandaAdNetworkLogger.logAdFailed(adScreen, adError?.code.toString(), adError?.message.toString())
    }

    override fun onAdShowedFullScreenContent() {
        rewardAdUseCase.qandaAdNetworkLogger.logAdShown(adScreen)
        rewardAdUseCase.qandaAdNetworkLogger.logAdImpression(adScreen)
        // A reward shown after placeholder loading is logged as unfilled with that reason
        val adViewLog = if (placeholder) {
            AdViewLog(
                fill = false,
                screenName = screenName,
                ad = ad,
                responseInfo = rewardedAd.responseInfo,
                retryReason = "PlaceholderLoading",
                group = AdLogGroup.current()
            )
        } else {
            AdViewLog(
                fill = true,
                screenName = screenName,
                ad = ad,
                responseInfo = rewardedAd.responseInfo,
                group = AdLogGroup.current()
            )
        }
        // The view log is queued before showCallback runs, so the log is sent even if the callback
        // throws.
        rewardAdUseCase.requestViewAd(adViewLog)
        rewardAdUseCase.showCallback?.invoke()
    }
}
