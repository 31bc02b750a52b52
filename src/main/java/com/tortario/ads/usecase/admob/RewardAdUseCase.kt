/*
 * Loads an AdMob rewarded ad for one screen and caches it under that screen's name. A failed load
 * clears that cache entry, reports the exception and sends an unfilled view log. A successful load
 * attaches a RewardFullScreenCallback before the ad is cached. That callback later reads this use
 * case's cache, logger and the two optional callbacks. View logs are sent on the IO dispatcher so
 * the load callbacks never wait on them.
 */
package com.tortario.ads.usecase.admob

import android.app.Application
import cache.RewardAdCache
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.AdViewUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.QandaAdNetworkLogger
import logging.Logger
import search.AdLogGroup
import tracking.AdViewLog

class RewardAdUseCase(
    private val adViewUseCase: AdViewUseCase,
    internal val rewardCacheAd: RewardAdCache,
    internal val qandaAdNetworkLogger: QandaAdNetworkLogger,
    application: Application
) {
    /**
     * Read by RewardFullScreenCallback when an ad is shown or dismissed, so any ad loaded by this
     * instance runs whatever lambda is set at that moment.
     */
    var showCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    /**
     * Built once and reused for every load, since it carries no per-screen data.
     */
    private val adRequest = AdRequest.Builder().build()
    private val appContext = application.applicationContext

    fun loadAd(adScreen: AdScreen, placeholder: Boolean = false) {
        val ad = adScreen.ad
        val screenName = adScreen.screenName
        val adUnitId = ad.unitId.toString()
        RewardedAd.load(appContext, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Drops any reward cached earlier for this screen, so a failed reload leaves
                // nothing to show.
                rewardCacheAd.clear(screenName)
                Logger.exception(
                    Throwable(
                        "애드몹 리워드 에러 domain: ${loadAdError.domain}\n" +
                                "code: ${loadAdError.code}\n" +    // AdMob error code
                                "message: ${loadAdError.message}" // Description
                    )
                )
                val adViewLog = AdViewLog(
                    fill = false,
                    screenName = screenName,
                    ad = ad,
                    responseInfo = loadAdError.responseInfo,
                    group = AdLogGroup.current()
                )
                // Sent with fill = false, so the unfilled request is counted.
                requestViewAd(adViewLog)

                qandaAdNetworkLogger.logAdFailed(adScreen, loadAdError.code.toString(), loadAdError.message)
            }

            override fun onAdLoaded(reward: RewardedAd) {
                super.onAdLoaded(reward)
                // Set before the ad is cached, so any ad taken from the cache already reports its
                // show and dismiss events.
                reward.fullScreenContentCallback = RewardFullScreenCallback(
                    this@RewardAdUseCase,
                    screenName,
                    adScreen,
                    placeholder,
                    ad,
                    reward
                )
                qandaAdNetworkLogger.logAdLoaded(adScreen)
                // Stored under the same screen name that the full-screen callback clears once the
                // ad is dismissed or fails to show.
                rewardCacheAd.put(screenName, reward)
            }
        })
    }

    internal fun requestViewAd(adViewLog: AdViewLog) {
        // Launches in a fresh scope that nobody keeps, so the job is not cancelled with any
        // caller.
        CoroutineScope(Dispatchers.IO).launch {
            adViewUseCase(adViewLog)
        }
    }
}
