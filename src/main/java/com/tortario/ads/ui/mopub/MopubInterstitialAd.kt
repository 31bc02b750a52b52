/*
 * Shows a MoPub interstitial for a screen, using the cached one if present, or else starting a
 * load and polling the cache for the result. The init block wires the shown and dismissed
 * callbacks to ServiceToggle kinds 0 and 1. Those callbacks read activity, foreground and
 * terminateIntent from this object, so showInterstitial sets the first two before any load starts.
 */
package com.tortario.ads.ui.mopub

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import ads.core.common.data.cache.InterstitialCacheAd
import com.tortario.ads.init.InitAd
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.mopub.InterstitialAdUseCase
import com.tortario.qanda.advertisement.utils.TerminateService
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class MopubInterstitialAd(
    private val interstitialAdUseCase: InterstitialAdUseCase,
    private val interstitialCacheAd: InterstitialCacheAd,
    initAd: InitAd
) {
    init {
        initAd.initMobileAds()
        interstitialAdUseCase.onShownCallback = ServiceToggle(0, this)
        interstitialAdUseCase.onDismissedCallback = { ServiceToggle(1, this).invoke() }
    }

    internal var activity: ComponentActivity? = null
    internal var foreground = false
    /**
     * Built on first access with whichever activity is set then; a later activity does not change
     * the intent.
     */
    internal val terminateIntent = lazy { Intent(activity, TerminateService::class.java) }
    private fun findInterstitial(name: ScreenName) = interstitialCacheAd.get(name)

    fun showInterstitial(activity: ComponentActivity, adScreen: AdScreen, foreground: Boolean) {
        this.activity = activity
        this.foreground = foreground
        val interstitial = findInterstitial(adScreen.screenName)
        if (interstitial == null) {
            // Serializes load requests made through this object.
            synchronized(this) {
                interstitialAdUseCase.loadInterstitialAd(adScreen, this.activity, null, null)
            }

            val screenName = adScreen.screenName
            activity.lifecycleScope.launchWhenResumed {
                try {
                    // Wait until the cached interstitial appears, then show it once ready
                    withTimeout(10_000) {
                        // Polls the cache every 100 ms. For example, an ad cached at 2.3 s is seen
                        // at about 2.4 s and shown at about 3.4 s.
                        while (findInterstitial(screenName) == null) {
                            delay(100)
                        }
                        // This pause counts toward the 10 s timeout. If the ad is missing or not
                        // ready at the end, nothing is shown and the timeout is only logged.
                        delay(1000)
                        findInterstitial(screenName)?.apply {
                            if (isReady) show()
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    Timber.d(e)
                }
            }
        } else {
            // Looks the ad up again; if it is not ready, the call does nothing.
            findInterstitial(adScreen.screenName)?.apply {
                if (isReady) show()
            }
        }
    }
}
