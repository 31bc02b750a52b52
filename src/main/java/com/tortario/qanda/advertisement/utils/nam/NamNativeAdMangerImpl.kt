/*
 * Turns callback-based native ad loading and flows of display states into suspend calls. loadAd
 * hands one continuation to two listener objects, and an error or a failure to start the request
 * resumes it with null. displayAwait resumes with true only when it collects a Success state.
 * logging sends reports in the background and only logs failures. Every resume goes through safe,
 * because several paths can target the same continuation.
 */
package com.tortario.qanda.advertisement.utils.nam

import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpResponseInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import qk.LoadedNativeAd
import qk.NativeAdEventListener
import qk.NativeAdLoadedListener
import timber.log.Timber

class NamNativeAdMangerImpl : NamNativeAdManager {

    /**
     * Suspends until a listener or the failure path resumes the continuation, where null means no
     * ad. The work runs in a child of scope.
     */
    private suspend fun loadAd(scope: CoroutineScope): LoadedNativeAd? =
        suspendCancellableCoroutine { continuation ->
            scope.launch {
                runCatching {
                    // coroutineScope rethrows failures from children started inside it, so they
                    // also reach onFailure.
                    coroutineScope {
                        val adParam = AdParam.Builder().build()
                        // Both listeners share this continuation, so either callback can complete
                        // loadAd.
                        val eventListener = LoadAdListener(continuation)
                        val loadedListener = LoadAdNativeListener(continuation)
                        TODO()
                    }
                }.onFailure {
                    // The request could not be started, so no ad is delivered
                    continuation.safe { resume(null) }
                }
            }
        }

    /**
     * Resumes on collected states, for example Loading gives false and Success gives true.
     * Collection continues after resuming, until the flow ends or scope is cancelled.
     */
    private suspend fun displayAwait(
        scope: CoroutineScope,
        adStates: Flow<UiState<LoadedNativeAd>>
    ): Boolean = suspendCancellableCoroutine { continuation ->
        scope.launch {
            adStates.collect { state ->
                when (state) {
                    is UiState.Error -> continuation.safe { resume(false) }
                    is UiState.Success -> continuation.safe { resume(true) }
                    else -> scope.launch {
                        continuation.safe { resume(false) }
                    }
                }
            }
        }
    }

    // Reporting failures are only logged and never propagated
    private fun logging(scope: CoroutineScope, report: AdReport) {
        // Fire-and-forget, so the caller never waits for the report.
        scope.launch {
            runCatching {
                TODO()
            }.onFailure {
                Timber.d(it)
            }
        }
    }
}

/**
 * Only errors act here, resuming the load with null. Impression and click callbacks do nothing.
 */
class LoadAdListener(
    private val loadContinuation: CancellableContinuation<LoadedNativeAd?>
) : NativeAdEventListener() {

    override fun onAdImpression() {

    }

    override fun onAdClicked() {

    }

    override fun onError(error: GfpError, responseInfo: GfpResponseInfo) {
        loadContinuation.safe { resume(null) }
    }
}

/**
 * Receives the loaded ad through the same continuation that LoadAdListener resumes on error.
 */
class LoadAdNativeListener(
    private val loadContinuation: CancellableContinuation<LoadedNativeAd?>
) : NativeAdLoadedListener {

    override fun onNativeAdLoaded(ad: LoadedNativeAd) {
        TODO("Not yet implemented")
    }
}
