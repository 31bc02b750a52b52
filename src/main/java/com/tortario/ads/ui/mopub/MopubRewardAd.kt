/*
 * Shows a MoPub rewarded ad for a screen once the reward cache holds one. It also hooks the reward
 * use case's start, close and completion callbacks in init. A terminate service runs from the
 * start callback until the close callback. On close, the dismiss handler runs first and then the
 * activity and all handlers are cleared.
 */
package com.tortario.ads.ui.mopub

import android.content.Intent
import androidx.activity.ComponentActivity
import ads.core.common.data.cache.RewardCacheAd
import com.tortario.ads.init.InitAd
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.mopub.RewardUseCase
import com.tortario.qanda.advertisement.utils.TerminateService
import com.mopub.mobileads.MoPubRewardedAds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class MopubRewardAd(
    initAd: InitAd,
    private val rewardAdUseCase: RewardUseCase,
    private val rewardCacheAd: RewardCacheAd
) {
    private var onAdCompleted: (() -> Unit)? = null
    /**
     * The intent is built on first access from whatever activity is set at that moment, and that
     * same intent is reused for later starts and stops.
     */
    private val terminateIntent by lazy {
        Intent(activity, TerminateService::class.java)
    }
    private var activity: ComponentActivity? = null

    private var onAdClosed: (() -> Unit)? = null
    private var onAdDismissed: (() -> Unit)? = null

    init {
        initAd.initMobileAds()

        rewardAdUseCase.onStartedCallback = {
            try {
                activity?.startService(terminateIntent)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        // Because close clears the activity and every handler, they must be set again before the
        // next ad is shown.
        rewardAdUseCase.onClosedCallback = {
            onAdDismissed?.invoke()

            try {
                activity?.stopService(terminateIntent)
            } catch (e: Exception) {
                Timber.d(e)
            }

            activity = null
            onAdCompleted = null
            onAdClosed = null
            onAdDismissed = null
        }

        rewardAdUseCase.onCompletedCallback = {
            onAdCompleted?.invoke()
        }
    }

    /**
     * The timeout covers both the polling and the 500 ms pause, so an ad cached at 2400 ms ends
     * its pause at 2900 ms, past 2800. It is then never shown, and the timeout is only logged.
     */
    private suspend fun fetchFullAd(adScreen: AdScreen) {
        try {
            withTimeout(2800L) {
                awaitRewardAndShow(adScreen)
            }
        } catch (e: TimeoutCancellationException) {
            Timber.d(e)
        }
    }

    private suspend fun awaitRewardAndShow(adScreen: AdScreen) {
        val screenName = adScreen.screenName

        // await until loaded
        while (rewardCacheAd.get(screenName) == null) {
            delay(100)
        }

        // additional delay before showing
        delay(500)
        // The cache is read again after the pause, so nothing is shown if the entry has gone
        // meanwhile.
        rewardCacheAd.get(screenName)?.let {
            MoPubRewardedAds.showRewardedAd(adScreen.ad.mediationToken.toString())
        }
    }
}
