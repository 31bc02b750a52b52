/*
 * Loads one AdMob medium-rectangle banner per loadAd call and turns its listener callbacks into a
 * suspending result plus a UiState flow. A Context must be set before loadAd. loadAd builds an
 * AdView whose ad unit comes from the screen's mediation token, then suspends until the listener
 * reports a load or a failure. The same outcome is published to uiState. Failures are also sent as
 * an AdReport in the background, ad openings are logged as content clicks, and reset returns the
 * state to Loading and drops the Context.
 */
package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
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

/**
 * Keeps the latest load outcome and the Context between calls; each loadAd creates a new AdView
 * rather than reusing one.
 */
class BannerAdManagerImpl @Inject constructor(
    private val adLogger: AdLogger,
    private val adViewLogUseCase: AdViewLogUseCase,
) : BannerAdManager {
    /**
     * Starts as Loading; the listener overwrites it with Success carrying the AdView, or with
     * Error carrying the AdMob message.
     */
    private val uiState = MutableStateFlow<UiState<AdView>>(UiState.Loading)
    /**
     * Nullable so reset can release it; loadAd throws IllegalStateException while it is null.
     */
    private var context: Context? = null

    /**
     * Same steps as the interface default: the state goes back to Loading and the Context is
     * released.
     */
    override fun reset(screenName: ScreenName) {
        uiState.value = UiState.Loading
        setContext(null)
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    // Resumes with null when the banner fails to load.
    override suspend fun loadAd(screen: AdScreen): AdView? = suspendCancellableCoroutine { continuation ->
        val context =
            context ?: throw IllegalStateException("context must be set before calling loadAd")

        // The view is built and loaded inside the suspend block, so the listener installed here is
        // what resumes the coroutine.
        val bannerAdView = AdView(context).apply {
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            // The ad unit id is taken from the screen's mediation token.
            adUnitId = screen.adSupply.ad.mediationMaterial?.token.toString()
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)

                    // The failure is reported before the state changes; the report runs in the
                    // background and does not delay resuming.
                    logReport(screen.reportWithStatus(AdReport.Status.FAILED))

                    Logger.error("애드몹 배너 에러\ndomain: ${adError.domain}\ncode: ${adError.code}\nmessage: ${adError.message}\ncause : ${adError.cause}")
                    uiState.value = UiState.Error(Throwable(adError.message))

                    // The isActive check stops a callback that arrives after cancellation or after
                    // an earlier resume from resuming again, which would throw.
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The payload is the AdView itself, the same object loadAd returns, so
                    // collectors can attach it directly.
                    uiState.value = UiState.Success(this@apply)

                    if (continuation.isActive) continuation.resume(this@apply)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    // Opening the banner counts as a content click for this screen; no AdReport is
                    // sent for it.
                    adLogger.logContentClick(screen)
                }
            }
            // Starts the request with a default AdRequest; its result arrives only through the
            // listener above.
            loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Exposes the backing MutableStateFlow itself, so writes through uiStateFlow change the same
     * state the listener updates.
     */
    override val uiStateFlow get() = uiState

    // Reporting failures are only logged, never rethrown.
    private fun logReport(adReport: AdReport) {
        // A new IO-dispatcher scope is created for each report, so the ad callback returns at once
        // and the report does not follow the caller's cancellation.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                adViewLogUseCase(adReport)
            }.onFailure {
                Logger.logThrowable(it)
            }
        }
    }
}
