/*
 * Loads AdMob interstitial ads and turns the load callback into a suspending result plus a UiState
 * flow, then reports what happens while the ad is shown. setContext must be called before loadAd.
 * loadAd remembers the screen and requests the ad with the screen's mediation token. It then
 * attaches a full-screen callback to the loaded ad and resumes with it, or resumes with null on
 * failure. The shown ad's callbacks log impressions, skips and failures, send AdReports off the
 * caller's thread and run the dismiss listener. setPlacement and setOnDismissListener change state
 * that those later callbacks read.
 */
package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

class InterstitialAdManagerImpl @Inject constructor(
    private val adLogger: AdLogger,
    private val adViewLogUseCase: AdViewLogUseCase,
) : InterstitialAdManager {
    /**
     * Set to Success or Error by the load callback; showing or dismissing the ad does not change
     * it.
     */
    private val uiState = MutableStateFlow<UiState<InterstitialAd>>(UiState.Loading)
    private var context: Context? = null
    /**
     * Read at dismissal time, so it can be set or replaced after loadAd returns.
     */
    private var onDismissed: (() -> Unit)? = null
    /**
     * The screen from the latest loadAd; setPlacement writes into it and reset does not clear it.
     */
    private var adScreen: AdScreen? = null

    /**
     * Clears the state and Context like the interface default; the dismiss listener and stored
     * screen stay as they are.
     */
    override fun reset(screenName: ScreenName) {
        uiState.value = UiState.Loading
        setContext(null)
    }

    // Does nothing until an ad has been requested.
    override fun setPlacement(placement: String) {
        // The stored screen is the same object the show callbacks captured, so anything they later
        // read from its adSupply sees the new placement.
        adScreen?.adSupply?.screen = placement
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Passing null removes the listener; a dismissal still logs the skip click.
     */
    override fun setOnDismissListener(onDismiss: (() -> Unit)?) {
        onDismissed = onDismiss
    }

    // Resumes with null when the interstitial fails to load.
    override suspend fun loadAd(screen: AdScreen): InterstitialAd? = suspendCancellableCoroutine { continuation ->
        val context =
            context ?: throw IllegalStateException("context must be set before calling loadAd")
        // Stored before the load starts, so setPlacement can already reach it while the request is
        // in flight.
        adScreen = screen

        val adRequest = AdRequest.Builder().build()
        // The ad unit id comes from the screen's mediation token.
        val id = screen.adSupply.ad.mediationMaterial?.token.toString()

        InterstitialAd.load(context, id, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger.error("애드몹 전면 로드 에러\ndomain: ${adError.domain}\ncode: ${adError.code}\nmessage: ${adError.message}")

                // A load failure is reported as FAILED, and the report is sent in the background.
                logReport(screen.reportWithStatus(AdReport.Status.FAILED))

                uiState.value = UiState.Error(Throwable(adError.message))

                // Resumes the caller with null; the Error state above is already set by the time
                // the caller wakes.
                continuation.resume(null)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                // The full-screen callback is attached before resuming, so it is in place however
                // soon the caller shows the ad.
                interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        // Dismissing the shown ad is logged as a skip click before the listener
                        // runs.
                        adLogger.logSkipClick(screen, null, null)
                        onDismissed?.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        Logger.error("애드몹 전면 렌더링 에러\ndomain: ${adError.domain}\ncode: ${adError.code}\nmessage: ${adError.message}")
                        // A show failure is reported as FAILED too, so one loaded ad can yield a
                        // FAILED report here or a SUCCEEDED one on impression.
                        logReport(screen.reportWithStatus(AdReport.Status.FAILED))
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        // On impression, the mediation adapter class name is logged first, then
                        // impression and skip-view events, then SUCCEEDED is reported; a loaded ad
                        // that is never shown sends no SUCCEEDED report.
                        Logger.info("AdMob interstitialAd mediation :%s", interstitialAd.responseInfo.mediationAdapterClassName)
                        adLogger.logImpression(screen)
                        adLogger.logSkipView(screen)
                        logReport(screen.reportWithStatus(AdReport.Status.SUCCEEDED))
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        Logger.info("onAdShowedFullScreenContent invoke")
                    }
                }
                // The state becomes Success before resuming, so collectors and the resumed caller
                // both see the loaded ad.
                uiState.value = UiState.Success(interstitialAd)

                continuation.resume(interstitialAd)
            }
        })
    }

    /**
     * The backing MutableStateFlow itself, so the interface's default reset writes the same state.
     */
    override val uiStateFlow get() = uiState

    // Reporting failures are only logged, never rethrown.
    private fun logReport(adReport: AdReport) {
        // Each report gets its own IO-dispatcher scope, so it does not block the SDK callback or
        // follow the caller's cancellation.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                adViewLogUseCase(adReport)
            }.onFailure {
                Logger.logThrowable(it)
            }
        }
    }
}
