/*
 * Loads AdMob rewarded ads for an ad screen, suspending the caller until the SDK's load callback
 * fires and mirroring each outcome into uiStateFlow. setContext must run before the suspending
 * loadAd. That loadAd stores the screen and uses its mediation token as the ad unit id. On success
 * the ad gets a full-screen callback that runs the listener from setOnRewardListener on dismissal
 * and reports impressions, successes and show failures. Every report goes through logAdReport,
 * which hands it to the view-log use case off the callback thread.
 */
package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

class RewardAdManagerImpl @Inject constructor(
    private val adLogger: AdLogger,
    private val adViewLogUseCase: AdViewLogUseCase,
) : RewardAdManager {

    /**
     * Starts as Loading; each finished load sets Success with the ad or Error with a message.
     */
    override val uiStateFlow = MutableStateFlow<UiState<RewardedAd>>(UiState.Loading)
    /**
     * Built on first use and reused for every later load.
     */
    private val adRequest by lazy { AdRequest.Builder().build() }
    /**
     * Set by the suspending loadAd and read by the String overload, so a newer load replaces the
     * screen both of them see.
     */
    lateinit var adScreen: AdScreen
    /**
     * Read at dismissal time, so a listener set after the ad loaded is still the one called; null
     * makes dismissal a no-op.
     */
    private var dismissCallback: (() -> Unit)? = null
    private var context: Context? = null

    override fun reset(screenName: ScreenName) = super.reset(screenName)

    override fun loadAd(screen: String) {
        // Returns silently until loadAd has stored a screen; only the supply's screen name is
        // updated.
        if (!::adScreen.isInitialized) return
        adScreen.adSupply.screen = screen
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun setOnRewardListener(listener: (() -> Unit)?) {
        dismissCallback = listener
    }

    /**
     * Resumes with the ad, or with null on failure; throws IllegalStateException when no context
     * was set.
     */
    override suspend fun loadAd(adScreen: AdScreen): RewardedAd? =
        suspendCancellableCoroutine { continuation ->
            val context = this.context ?: error("context must be set before calling loadAd")
            // Stored before the request starts, so the screen is kept even if this load fails.
            this.adScreen = adScreen

            // The mediation token's string form is passed as the ad unit id.
            val adUnitId = adScreen.adSupply.ad.mediationMaterial?.token.toString()

            RewardedAd.load(
                context,
                adUnitId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // The message joins the error's domain, code and message on separate
                        // lines.
                        val msg =
                            "애드몹 리워드 에러 domain: ${loadAdError.domain}\ncode: ${loadAdError.code}\nmessage: ${loadAdError.message}"
                        Logger.error(Throwable(msg))
                        logAdReport(adScreen.reportWithStatus(AdReport.Status.FAILED))

                        // Code 2 gives Error("network not connected"); any other code, such as 3,
                        // keeps the SDK's own message.
                        val errMessage = if (loadAdError.code == 2) {
                            "network not connected"
                        } else {
                            loadAdError.message
                        }
                        uiStateFlow.value = UiState.Error(Throwable(errMessage))
                        // The caller gets null rather than an exception, so it must check the
                        // result.
                        continuation.resume(null)
                    }

                    override fun onAdLoaded(reward: RewardedAd) {
                        super.onAdLoaded(reward)
                        // Attached before the ad is published, so any caller that shows it already
                        // has these callbacks.
                        reward.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    dismissCallback?.invoke()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    val errMsg =
                                        "애드몹 리워드 에러 domain: ${adError.domain}\ncode: ${adError.code}\nmessage: ${adError.message}"
                                    Logger.log(errMsg)

                                    // A show failure is only reported; uiStateFlow stays at
                                    // Success.
                                    logAdReport(adScreen.reportWithStatus(AdReport.Status.FAILED))
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // This reads the field, which a later loadAd may have
                                    // replaced; the reports use the screen captured for this load.
                                    adLogger.logImpression(this@RewardAdManagerImpl.adScreen)
                                    logAdReport(adScreen.reportWithStatus(AdReport.Status.SUCCEEDED))
                                }
                            }
                        // Set before resuming, so the flow already holds Success when the caller
                        // receives the ad.
                        uiStateFlow.value = UiState.Success(reward)
                        continuation.resume(reward)
                    }
                },
            )

        }

    /**
     * Each call starts its own IO coroutine. Use-case failures are caught and logged, never thrown
     * back into the ad callbacks.
     */
    fun logAdReport(adReport: AdReport) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                adViewLogUseCase(adReport)
            }.onFailure {
                Logger.error(it)
            }
        }
    }

}
