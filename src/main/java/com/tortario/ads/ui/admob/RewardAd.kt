/*
 * Shows the cached reward ad for a screen once it is ready, and keeps TerminateService running
 * while the ad is on screen. The init block hooks the use case's show and dismiss events. On show,
 * the service is started from activity. On dismiss, stopServiceCallback runs, the service is
 * stopped, and activity and all three callbacks are cleared, so callers must set them again before
 * each fetchFullAd.
 */
package com.tortario.ads.ui.admob

import android.content.Intent
import androidx.activity.ComponentActivity
import com.tortario.ads.core.cache.reward.RewardCacheAd
import com.tortario.ads.core.ui.admob.RewardAdEarnedListener
import com.tortario.ads.core.usecase.reward.RewardAdUseCase
import com.tortario.ads.init.InitAd
import com.tortario.ads.network.ScreenName
import com.tortario.ads.service.TerminateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class RewardAd(
    initAd: InitAd,
    private val rewardAdUseCase: RewardAdUseCase,
    private val rewardCacheAd: RewardCacheAd,
) {

    init {
        initAd.initMobileAds()
        // These lambdas run only when the ad events fire, after construction, so terminateIntent,
        // declared below, is already initialized by then.
        rewardAdUseCase.onAdShowed = {
            try {
                activity?.startService(terminateIntent.value)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
        rewardAdUseCase.onAdDismissed = {
            stopServiceCallback?.invoke()
            try {
                activity?.stopService(terminateIntent.value)
            } catch (e: Exception) {
                Timber.d(e)
            }
            activity = null
            dismissCallback = null
            startServiceCallback = null
            stopServiceCallback = null
        }
    }

    /**
     * Built once on first use with whatever activity is set at that moment, then reused for every
     * later start and stop.
     */
    private val terminateIntent = lazy { Intent(activity, TerminateService::class.java) }

    var activity: ComponentActivity? = null
    var dismissCallback: (() -> Unit)? = null
    var startServiceCallback: (() -> Unit)? = null
    var stopServiceCallback: (() -> Unit)? = null

    fun fetchFullAd(name: ScreenName) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The 2.8 s limit covers both polling and the 500 ms pause: an ad that becomes
                // ready at 2400 ms reaches 2900 ms, so the block times out and nothing is shown.
                withTimeout(2_800) {
                    // Poll until the cached ad for this screen has been loaded
                    while (rewardCacheAd.getAd(name) == null) {
                        delay(100)
                    }

                    delay(500)
                    rewardCacheAd.getAd(name)?.show(activity, RewardAdEarnedListener(this@RewardAd))
                }
            } catch (e: TimeoutCancellationException) {
                Timber.d(e)
            }
        }
    }

}
