/*
 * Loads an AdMob interstitial ad for a screen and caches it under the screen name. A successful
 * load is logged to Firebase, stored, and given a full-screen callback. A failed load removes the
 * cached ad and logs the error. It then sends a view log with no impression and finally reports
 * the failure to Firebase. The two public flags decide whether that view log is marked as
 * placeholder loading. They are cleared once each view log has been sent on an IO coroutine.
 */
package com.tortario.ads.usecase

import android.app.Application
import com.app.ads.cache.InterstitialCacheAd
import com.app.ads.logger.FirebaseAdLogger
import com.app.ads.model.AdViewLog
import com.app.ads.usecase.InterstitialFullScreenCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tortario.ads.network.AdScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.debug.AnalyticsLogger

class InterstitialAdUseCase(
    private val adViewUseCase: AdViewUseCase,
    private val adFirebaseLogger: FirebaseAdLogger,
    private val interstitialCacheAd: InterstitialCacheAd,
    application: Application
) {

    /**
     * Built once and reused for every load.
     */
    private val adRequest = AdRequest.Builder().build()
    /**
     * The application context is used so a load never holds on to a screen's context.
     */
    private val context = application.applicationContext
    /**
     * This flag and hasPendingRequest are read only when a load fails, and both are reset after
     * each view log is sent.
     */
    var isPlaceholderShown = false
    var hasPendingRequest = false
    /**
     * Reading either callback before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onLoadedCallback: (() -> Unit)
    lateinit var onFailedCallback: (() -> Unit)

    fun loadAd(adScreen: AdScreen) {
        val adInfo = adScreen.adInfo
        val screenName = adScreen.screenName
        InterstitialAd.load(
            context,
            adInfo.requestId().toString(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    adFirebaseLogger.logAdLoaded(adScreen)
                    interstitialCacheAd.cachedAds.put(screenName, ad)
                    // The callback gets this use case, the screen and the ad, so later full-screen
                    // events can be tied back to this load.
                    ad.fullScreenContentCallback =
                        InterstitialFullScreenCallback(
                            this@InterstitialAdUseCase,
                            screenName,
                            adScreen,
                            ad,
                            adInfo
                        )
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load leaves no stale ad cached for this screen.
                    interstitialCacheAd.removeAd(screenName)
                    val logMessage =
                        String.format(
                            "domain: %s, code: %d, message: %s",
                            loadAdError.domain,
                            loadAdError.code,
                            loadAdError.message
                        )
                    AnalyticsLogger.d(logMessage)
                    // For example, placeholder shown and request pending gives type
                    // PlaceholderLoading. If either flag is false, the log keeps AdViewLog's
                    // default type.
                    val adViewLog = if (isPlaceholderShown && hasPendingRequest) {
                        AdViewLog(
                            impression = false,
                            screenName = screenName,
                            adInfo = adInfo,
                            responseInfo = loadAdError.responseInfo,
                            type = "PlaceholderLoading"
                        )
                    } else {
                        AdViewLog(
                            impression = false,
                            screenName = screenName,
                            adInfo = adInfo,
                            responseInfo = loadAdError.responseInfo
                        )
                    }
                    // This call only launches the send, so the Firebase failure log below does not
                    // wait for it.
                    requestViewAd(adViewLog)
                    adFirebaseLogger.logAdLoadFailed(
                        adScreen = adScreen,
                        errorCode = loadAdError.code.toString(),
                        errorMsg = loadAdError.message
                    )
                }
            }
        )
    }

    fun requestViewAd(adViewLog: AdViewLog) {
        // Each call starts a new coroutine on the IO dispatcher and returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            adViewUseCase.suspendExecute(adViewLog)
            // The flags are cleared only after the send finishes, so a failure arriving meanwhile
            // still sees them set.
            isPlaceholderShown = false
            hasPendingRequest = false
        }
    }
}
