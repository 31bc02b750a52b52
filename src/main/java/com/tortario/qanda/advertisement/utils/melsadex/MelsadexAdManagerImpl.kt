/*
 * Wraps the Melsadex SDK's in-read ad placement so that callers can load an ad, wait on its state
 * and decide whether an in-house slot should show it. loadAd asks the SDK for an ad and fills two
 * flows, one for the tracker view and one for the ad; combine joins them, and the collector
 * started in init copies the result into uiState. shouldShowInHouse watches uiState against a
 * deadline measured from the loadStartTime that loadAd records. Call initialize with a context
 * before loadAd, and setCallbacks before loadAd if the listeners should reach the SDK; clear wipes
 * this state.
 */
package com.tortario.qanda.advertisement.utils.melsadex

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import timber.log.Timber
import javax.inject.Inject
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.InReadAdModelListener
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.VideoPlaybackListener

class MelsadexAdManagerImpl @Inject constructor(
    lifecycleOwner: LifecycleOwner,
    private val adViewLogUseCase: AdViewLogUseCase,
    private val adLogger: AdLogger,
) : MelsadexAdManager {
    /**
     * Set by initialize; loadAd throws IllegalStateException while it is null.
     */
    private var context: Context? = null
    private var melsadexListener: MelsadexAdManagerImpl.MelsadexListener? = null
    private var videoPlaybackListener: VideoPlaybackListener? = null
    /**
     * elapsedRealtime at the start of the last loadAd, or 0 after clear; shouldShowInHouse
     * measures its wait from it.
     */
    private var loadStartTime: Long = 0
    /**
     * Collector job of the latest shouldShowInHouse call; its timer cancels it once the deadline
     * passes.
     */
    private var displayJob: Job? = null

    /**
     * The state callers see; besides the combine collector, the SDK error callbacks and requestAd
     * write it directly.
     */
    private val uiState = MutableStateFlow<UiState<InRead>>(UiState.Loading)
    private val trackerView = MutableStateFlow<AdOpportunityTrackerView?>(null)
    private val inReadAd = MutableStateFlow<InReadAd?>(null)
    /**
     * Success only once both the tracker view and the ad are set; clearing either one, as loadAd
     * and clear do, drops back to Loading.
     */
    private val inReadUiState = combine(trackerView, inReadAd) { trackerView, inReadAd ->
        if (trackerView != null && inReadAd != null) {
            UiState.Success(
                InRead(trackerView, inReadAd)
            )
        } else {
            UiState.Loading
        }
    }
    init {
        // Tied to the owner's lifecycle, so the forwarding into uiState stops when that scope
        // ends.
        lifecycleOwner.lifecycleScope.launch {
            inReadUiState.collectLatest {
                uiState.emit(it)
            }
        }
    }


    override fun requestAd(screenName: ScreenName) {
        // Only resets uiState to Loading; no SDK request is made here.
        uiState.value = UiState.Loading
    }


    /**
     * Resumes with true on Success, false on Error, and false once the preload deadline passes
     * without Success; Loading alone never resumes it.
     */
    override suspend fun shouldShowInHouse(
        house: AdType.InHouse,
    ): Boolean = suspendCancellableCoroutine { cont ->
        displayJob = CoroutineScope(cont.context).launch {
            uiState.collectLatest { uiState ->
                when (uiState) {
                    is UiState.Error -> {
                        cont.invokeIfActive {
                            cont.resume(false)
                        }
                    }
                    is UiState.Success -> {
                        cont.invokeIfActive {
                            cont.resume(true)
                        }
                    }
                    else -> {
                    }
                }
                // A timer is launched in the outer scope for each emitted state. Example:
                // preloadTimeout 1000 ms and 300 ms elapsed since loadAd gives a 700 ms wait;
                // after clear, loadStartTime is 0, so elapsed is huge and the wait is 0.
                launch {
                    val preloadTimeout = house.adScreen.adSupply.ad.mediationMaterial?.preloadTimeout
                        ?: 1_000L
                    val elapsedTime = SystemClock.elapsedRealtime() - loadStartTime
                    val waitingTime = if (elapsedTime >= preloadTimeout) 0L
                    else preloadTimeout - elapsedTime
                    Timber.d("waitingTime $waitingTime")
                    delay(waitingTime)
                    // After cancelling the collector, the rest of this block still runs because no
                    // suspension point follows.
                    displayJob?.cancel()
                    // Reads the live state, not the emitted one, so a Success that arrived during
                    // the delay keeps the continuation from being resumed with false.
                    if (this@MelsadexAdManagerImpl.uiState.value is UiState.Success) {
                        return@launch
                    }
                    cont.invokeIfActive {
                        cont.resume(false)
                    }
                }
            }
        }
    }

    /**
     * Nulling both flows makes the combine emit Loading, which the init collector forwards to
     * uiState.
     */
    override fun clear() {
        context = null
        trackerView.value = null
        inReadAd.value = null
        melsadexListener = null
        videoPlaybackListener = null
        loadStartTime = 0
    }

    override fun initialize(context: Context?) {
        this.context = context
    }

    override fun setCallbacks(
        melsadexListener: MelsadexListener,
        videoPlaybackListener: VideoPlaybackListener,
    ) {
        this.melsadexListener = melsadexListener
        this.videoPlaybackListener = videoPlaybackListener
    }

    /**
     * Resumes with an InRead once both SDK callbacks have delivered their parts, and with null on
     * no mediation material, an SDK error or failure, or a timeout.
     */
    override suspend fun loadAd(
        screen: AdScreen,
    ): InRead? = suspendCancellableCoroutine { cont ->
        val context = context ?: throw IllegalStateException("context must be set before calling loadAd")
        val parcel = screen.adSupply.ad.mediationMaterial
        if (parcel == null) {
            cont.resume(null)
        } else {
            // Both parts are cleared first, so a tracker view or ad left from an earlier load
            // cannot be paired with the new one.
            loadStartTime = SystemClock.elapsedRealtime()
            trackerView.value = null
            inReadAd.value = null
            CoroutineScope(cont.context).launch {
                try {
                    // On timeout, withTimeout throws TimeoutCancellationException, which the catch
                    // below turns into a null result if nothing has resumed yet.
                    withTimeout(parcel.preloadTimeout) {
                        coroutineScope {
                            // A token that is not a valid Int throws NumberFormatException here,
                            // which is also caught and yields null.
                            MelsadexSDK.createInReadPlacement(
                                context, parcel.token.toInt(),
                                AdPlacementSettings.Builder()
                                    .enableDebug()
                                    .build()
                            ).requestAd(
                                adRequestSettings = AdRequestSettings.Builder().build(),
                                inReadAdModelListener = object : InReadAdModelListener {
                                    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
                                        Timber.d("adOpportunityTrackerView invoke")
                                        // Writing the flow also feeds uiState through the combine;
                                        // whichever of this callback and onAdReceived arrives
                                        // second resumes the continuation.
                                        this@MelsadexAdManagerImpl.trackerView.value = trackerView
                                        val inReadAd = inReadAd.value
                                        val trackerView = this@MelsadexAdManagerImpl.trackerView.value
                                        if (inReadAd != null && trackerView != null) {
                                            cont.invokeIfActive {
                                                cont.resume(
                                                    InRead(trackerView, inReadAd)
                                                )
                                            }
                                        }
                                    }

                                    override fun onAdClicked() {
                                        Timber.d("onAdClicked invoke")
                                        // Clicks reach only the ad logger; melsadexListener is not
                                        // told.
                                        adLogger.logContentClick(screen)
                                    }

                                    override fun onAdClosed() {
                                        Timber.d("onAdClosed invoke")
                                    }

                                    override fun onAdCollapsedFromFullscreen() {
                                        Timber.d("onAdCollapsedFromFullscreen invoke")
                                    }

                                    override fun onAdError(errorCode: Int, description: String) {
                                        val throwable = Throwable("code: $errorCode, description: $description")
                                        Timber.e(throwable)
                                        // Sets the error state directly, bypassing the combine,
                                        // which is what shouldShowInHouse reacts to with false.
                                        uiState.value = UiState.Error(throwable)
                                        cont.invokeIfActive {
                                            cont.resume(null)
                                        }
                                        logging(screen.reportWithStatus(AdReport.Status.FAILED))
                                    }

                                    override fun onAdExpandedToFullscreen() {
                                        Timber.d("onAdExpandedToFullscreen invoke")
                                    }

                                    override fun onAdImpression() {
                                        Timber.d("onAdImpression invoke")
                                        // An impression is logged as SUCCEEDED; receiving an ad
                                        // alone writes no report.
                                        melsadexListener?.onAdImpression()
                                        adLogger.logImpression(screen)
                                        logging(screen.reportWithStatus(AdReport.Status.SUCCEEDED))
                                    }

                                    override fun onAdRatioUpdate(adRatio: AdRatio) {
                                    }

                                    override fun onAdReceived(ad: InReadAd, adRatio: AdRatio) {
                                        Timber.d("onAdReceived invoke")
                                        Timber.d("ElapsedTime : ${SystemClock.elapsedRealtime() - loadStartTime}")
                                        // Assigns the manager's flow, then reads it back into a
                                        // local of the same name to check both parts.
                                        inReadAd.value = ad
                                        val inReadAd = inReadAd.value
                                        val trackerView = this@MelsadexAdManagerImpl.trackerView.value
                                        if (inReadAd != null && trackerView != null) {
                                            cont.invokeIfActive {
                                                cont.resume(
                                                    InRead(trackerView, inReadAd)
                                                )
                                            }
                                        }
                                    }

                                    override fun onFailToReceiveAd(failReason: String) {
                                        Timber.e("onFailToReceiveAd failReason: $failReason")
                                        // Same handling as onAdError: Error state, null result,
                                        // FAILED report.
                                        uiState.value = UiState.Error(Throwable(failReason))
                                        cont.invokeIfActive {
                                            cont.resume(null)
                                        }
                                        logging(screen.reportWithStatus(AdReport.Status.FAILED))
                                    }
                                },
                                videoPlaybackListener,
                            )
                            // Keeps this scope, and thus the listener's coroutine, alive after the
                            // result is delivered until the timeout or the caller's cancellation
                            // ends it; the catch then only logs, because the continuation is no
                            // longer active.
                            awaitCancellation()
                        }
                    }
                } catch (e: Exception) {
                    cont.invokeIfActive {
                        cont.resume(null)
                    }
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Hands out the mutable flow itself, so callers can also write the state.
     */
    override val uiStateFlow: MutableStateFlow<UiState<InRead>>
        get() = uiState

    /**
     * Runs on its own IO scope, detached from any caller, so a report still goes out after the
     * load's coroutine ends; failures are only logged.
     */
    fun logging(adReport: AdReport) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                adViewLogUseCase(adReport)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    // Runs the block only while the continuation has not been resumed or cancelled yet.
    private inline fun <T> CancellableContinuation<T>.invokeIfActive(block: (CancellableContinuation<T>) -> Unit) {
        // Resuming a continuation twice throws IllegalStateException, and several SDK callbacks
        // and timers here may each try to resume.
        if (isActive) block(this)
    }

    /**
     * Told of impressions only.
     */
    interface MelsadexListener {
        fun onAdImpression()
    }

    /**
     * Pairs the SDK's tracker view with the received ad; loadAd returns it and a Success state
     * carries it.
     */
    data class InRead(
        val trackerView: View,
        val ad: InReadAd,
    )
}
