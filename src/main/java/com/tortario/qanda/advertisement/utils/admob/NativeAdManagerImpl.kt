/*
 * Loads a single native ad per loadAd call through the Google Mobile Ads AdLoader and suspends the
 * caller until AdMob reports a load or a failure. The loaded ad is written into a shared state
 * flow, which is exposed as uiStateFlow, and the suspended call resumes with that ad or with null.
 * setContext must be called before loadAd. Melsadex mediation settings travel with the request,
 * and their listener hands back a tracker view that is stored in adView. Clicks, impressions and
 * failures are reported through AdLogger, and impression and failure reports also go to a log use
 * case on a background coroutine.
 */
package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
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

import tv.melsadex.adapter.admob.nativead.MelsadexNativeAdapter
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.MelsadexMediationSettings
import tv.melsadex.sdk.mediation.MelsadexAdapterListener
import tv.melsadex.sdk.mediation.MelsadexHelper

class NativeAdManagerImpl @Inject constructor(
    private val adLogger: AdLogger,
    private val adViewLogUseCase: AdViewLogUseCase
) : NativeAdManager {
    /**
     * Set by setContext and read at the start of every loadAd call.
     */
    private var context: Context? = null
    /**
     * Starts as Loading. forNativeAd sets Success with the ad, and onAdFailedToLoad sets Error
     * carrying the AdMob message.
     */
    private val state: MutableStateFlow<UiState<NativeAd>> = MutableStateFlow(UiState.Loading)

    /**
     * Melsadex is initialized once per manager, before any load.
     */
    init {
        MelsadexHelper.initialize()
    }

    /**
     * Drops the tracker view kept from an earlier load once the inherited reset has run.
     */
    override fun reset(screenName: ScreenName) {
        super.reset(screenName)
        adView = null
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    private var trackerView: View? = null
    /**
     * Overwritten with the Melsadex tracker view when the adapter listener delivers it during
     * loadAd.
     */
    override var adView: View? = trackerView

    /**
     * Throws IllegalStateException when no context is set. Otherwise it resumes through onLoaded
     * with the ad held in state, or through onFailed with null.
     */
    override suspend fun loadAd(screen: AdScreen): NativeAd? = suspendCancellableCoroutine { cancellableContinuation ->
        val context = checkNotNull(this@NativeAdManagerImpl.context) { "context must be set before calling loadAd" }

        // Reads the ad that forNativeAd stored in state rather than taking it from a callback
        // argument.
        fun onLoaded() { cancellableContinuation.resume(state.value.getDataOrNull()) }
        fun onFailed() { cancellableContinuation.resume(null) }

        // Video ads start muted. The unknown aspect ratio accepts media of any shape, and the
        // custom mute-this-ad option is requested.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder()
            .setRequestCustomMuteThisAd(true)
            .setVideoOptions(videoOptions)
            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN)
            .build()

        // The mediation token, converted to text, is used as the ad unit id.
        val adLoaderBuilder = AdLoader.Builder(context, screen.adSupply.ad.mediationMaterial?.token.toString())
            .withNativeAdOptions(adOptions)
            .forNativeAd {
                state.value = UiState.Success(it)
            }
            .withAdListener(
                object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        adLogger.logContentClick(screen)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        with(loadAdError) {
                            val failMessage = StringBuilder()
                            failMessage.appendLine("애드몹 네이티브 에러")
                                .appendLine("domain: $domain")
                                .appendLine("code: $code")
                                .appendLine("message: $message")
                                .append("cause : $cause")

                            Logger.e(failMessage.toString())
                            // Sends a FAILED report through the background logging helper.
                            logging(screen.reportWithStatus(AdReport.Status.FAILED))
                            state.value = UiState.Error(Throwable(loadAdError.message))
                        }
                        // Resumes only after state holds the Error, so collectors of uiStateFlow
                        // see the failure no later than the caller does.
                        onFailed()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        adLogger.logImpression(screen)
                        // SUCCEEDED is reported on impression, not on load, so a loaded ad that is
                        // never shown produces no success report.
                        logging(screen.reportWithStatus(AdReport.Status.SUCCEEDED))
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        onLoaded()
                    }
                }
            )

        // attachListener registers the listener and returns a key. The settings carry that key so
        // the adapter can find the listener and call it back.
        val mediationSettings = MelsadexMediationSettings.Builder()
            .enableDebug()
            .setMediationListenerKey(
                MelsadexHelper.attachListener(
                    object : MelsadexAdapterListener {
                        override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
                            // Both fields receive the tracker view so callers can read it through
                            // adView.
                            this@NativeAdManagerImpl.trackerView = trackerView
                            this@NativeAdManagerImpl.adView = trackerView
                        }

                        override fun onRatioUpdated(adRatio: AdRatio) {}
                    }
                )
            )
            .build()

        // Melsadex settings travel as network extras read by MelsadexNativeAdapter.
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(MelsadexNativeAdapter::class.java, mediationSettings.toBundle())
            .build()

        val adLoader = adLoaderBuilder.build()
        adLoader.loadAd(request)
    }

    /**
     * Returns the same instance as state, so collectors see every update made by loadAd.
     */
    override val uiStateFlow: MutableStateFlow<UiState<NativeAd>> get() = state

    /**
     * Launches on a new IO scope and returns at once. Anything thrown by the use case is logged at
     * debug level and not rethrown.
     */
    fun logging(adReport: AdReport) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                adViewLogUseCase(adReport)
            } catch (t: Throwable) {
                Logger.d(t)
            }
        }
    }
}
