/*
 * Shows an interstitial ad for a screen, either at once from a cache or after asking the use case
 * to load one and then polling the cache for it. The constructor initializes mobile ads and hooks
 * the use case's load callbacks: a successful load starts TerminateService, and a failed load
 * stops it and, if the last showAd call set reloadPending, finishes the activity after a short
 * delay. showAd stores the activity and the flag that these callbacks read, so they only act on an
 * activity after showAd has run.
 */
package com.tortario.ads.ui.admob

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.app.app.app.cache.InterstitialCacheAd
import com.tortario.ads.init.InitAd
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.service.TerminateService
import com.tortario.ads.usecase.admob.InterstitialAdUseCase
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Upper bound on the wait: 10000 ms allows about 100 polls of 100 ms before the timeout ends the
 * wait.
 */
private const val AD_LOAD_TIMEOUT = 10000L
/**
 * Pause between the ad appearing in the cache and showing it.
 */
private const val AD_COMPLETE_DELAY = 1000L

class InterstitialAd constructor(
    interstitialAdUseCase: InterstitialAdUseCase,
    interstitialCacheAd: InterstitialCacheAd,
    initAd: InitAd
) {
    val useCase = interstitialAdUseCase
    val cacheAd = interstitialCacheAd
    /**
     * Set by showAd and read by the load callbacks; while it is null, the callbacks neither start
     * nor stop the service nor finish anything.
     */
    var activity: ComponentActivity? = null
    /**
     * When true, the polling loop exits without showing an ad.
     */
    var cancelled: Boolean = false
    var reloadPending: Boolean = false
    var onAdShown: (() -> Unit)? = null

    /**
     * Lazy, so the intent is built from whichever activity is set at its first use and is reused
     * afterwards.
     */
    private val terminateIntent: Intent by lazy {
        Intent(activity, TerminateService::class.java)
    }


    init {
        initAd.initMobileAds()
        useCase.onLoadSuccess = {
            try {
                activity?.startService(terminateIntent)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        useCase.onLoadFailure = {
            try {
                activity?.stopService(terminateIntent)
            } catch (e: Exception) {
                Timber.d(e)
            }
            if (reloadPending) {
                // Cleared before finishing, so a later failure finishes the activity only if
                // showAd sets the flag again.
                reloadPending = false
                activity?.lifecycleScope?.launch {
                    delay(150L)
                    (activity as? AppCompatActivity)?.finish()
                }
            }
        }
    }

    fun getCachedAd(screenName: ScreenName)
            : com.google.android.gms.ads.interstitial.InterstitialAd? {
        return cacheAd.getAd(screenName)
    }

    fun showAd(activity: ComponentActivity, adScreen: AdScreen, reloadPending: Boolean) {
        this.activity = activity
        this.reloadPending = reloadPending
        if (getCachedAd(adScreen.screenName) != null) {
            getCachedAd(adScreen.screenName)?.show(activity)
            onAdShown?.invoke()
        } else {
            synchronized(this) {
                useCase.loadAd(adScreen = adScreen)
            }
            val screenName = adScreen.screenName
            // Polling runs only while the activity is started and is cancelled with the activity's
            // lifecycle scope.
            activity.lifecycleScope.launchWhenStarted {
                try {
                    withTimeout(AD_LOAD_TIMEOUT) {
                        // Polls the cache until the ad is loaded or loading was cancelled.
                        while (true) {
                            if (cacheAd.getAd(screenName) != null) {
                                break
                            } else {
                                // Leaves the timeout block normally, which skips both the show and
                                // onAdShown.
                                if (cancelled) return@withTimeout
                                delay(100L)
                            }
                        }
                        delay(AD_COMPLETE_DELAY)
                        cacheAd.getAd(screenName)?.show(activity)
                        onAdShown?.invoke()
                    }
                } catch (e: TimeoutCancellationException) {
                    Timber.d(e)
                }
            }
        }
    }
}
