/*
 * Shows an interstitial ad for a screen, either straight from the cache or after asking the use
 * case to load one and polling the cache for it. The constructor initializes ads and hooks the use
 * case's load and failure callbacks. Those callbacks start or stop TerminateService using the
 * activity last passed to showAd, and a failed load may also finish that activity.
 */
package com.tortario.ads.ui.google

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.service.TerminateService
import com.tortario.ads.usecase.InterstitialAdUseCase
import common.app.ads.cache.InterstitialAdCache
import common.app.ads.init.google.AdInitializer
import f1.b.c.k
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import p1.a.a

class InterstitialAd(
    private val useCase: InterstitialAdUseCase,
    private val interstitialCache: InterstitialAdCache,
    initAd: AdInitializer
) {

    /**
     * Built once, on first use, from whichever activity is current then; later activities reuse
     * it.
     */
    private val terminateIntent by lazy { Intent(activity, TerminateService::class.java) }

    init {
        initAd.initialize()
        useCase.onLoadedCallback = {
            try {
                activity?.startService(terminateIntent)
            } catch (e: Exception) {
                a.d.d(e)
            }
        }
        useCase.onFailedCallback = {
            try {
                activity?.stopService(terminateIntent)
            } catch (e: Exception) {
                a.d.d(e)
            }
            if (finishAfterAd) {
                // Cleared first so a repeated failure callback does not schedule a second finish.
                finishAfterAd = false
                // Runs on the activity's lifecycle scope, so the delayed finish is dropped if that
                // scope is cancelled.
                activity?.lifecycleScope?.launch {
                    delay(150)
                    if (activity is k) {
                        activity?.finish()
                    }
                }
            }
        }
    }

    private var activity: ComponentActivity? = null
    private var finishAfterAd = false
    private var cancelled = false
    private var onShown: (() -> Unit)? = null

    fun getCachedAd(name: ScreenName) =
        interstitialCache.getAd(name)

    fun showAd(activity: ComponentActivity, adScreen: AdScreen, finishAfterAd: Boolean) {
        this.activity = activity
        this.finishAfterAd = finishAfterAd

        if (getCachedAd(adScreen.screenName) != null) {
            getCachedAd(adScreen.screenName)?.show(activity)
            onShown?.invoke()
        } else {
            synchronized(this) {
                useCase.loadAd(adScreen)
            }
            // Polling is tied to the activity's lifecycle and runs only while it is resumed.
            activity.lifecycleScope.launchWhenResumed {
                try {
                    // After 10 seconds the timeout is logged and no ad is shown; at 100 ms per
                    // poll that is about 100 cache checks.
                    withTimeout(10000) {
                        // Poll the cache until the ad has been loaded or the request is cancelled.
                        while (getCachedAd(adScreen.screenName) == null) {
                            if (cancelled) {
                                return@withTimeout
                            }
                            delay(100)
                        }
                        // The one-second pause before showing also counts against the 10-second
                        // limit.
                        delay(1000)
                        getCachedAd(adScreen.screenName)?.show(activity)
                        onShown?.invoke()
                    }
                } catch (e: TimeoutCancellationException) {
                    a.d.d(e)
                }
            }
        }
    }
}
