/*
 * Tracks the load state of named Melsadex ad placements and publishes it, along with ad and
 * premium-banner events, as flows. loadAd records a start time, emits Loading, builds a placement
 * media whose delegate turns SDK events into events or Error states, and then emits Success with
 * the loaded view or Error. displayAwait watches that state until the ad succeeds or fails, or
 * until the time left since loadAd began runs out. clearAd drops the state, media and start time
 * for one name.
 */
package com.tortario.qanda.react

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import com.tortario.qanda.domain.common.utils.runIfActive
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementMedia
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactNativeMelsadexAdManager @Inject constructor() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and Dispatchers.Main runs
     * every state and event emission launched here on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Map ad_name to ad load state
    private val _adStates = MutableStateFlow<Map<String, MelsadexAdLoadState>>(emptyMap())
    /**
     * Each update replaces the whole map, so collectors see a new value even when only one name
     * changed.
     */
    val adStates: StateFlow<Map<String, MelsadexAdLoadState>> = _adStates.asStateFlow()

    /**
     * The media is kept per ad name so that clearAd can call clean on it later.
     */
    private val placementMedia = mutableMapOf<String, MelsadexAdPlacementMedia>()

    /**
     * These elapsedRealtime stamps are taken when loadAd starts, so displayAwait measures its
     * timeout from the start of loading rather than from its own call.
     */
    private val loadStartTimes = mutableMapOf<String, Long>()

    /**
     * It copies the current map, sets one entry and emits the copy.
     */
    private suspend fun emitAdState(adName: String, state: MelsadexAdLoadState) {
        val updated = _adStates.value.toMutableMap()
        updated[adName] = state
        _adStates.emit(updated)
    }

    /**
     * The state removal is launched and lands after this returns, while the media clean and the
     * map removals happen right away.
     */
    fun clearAd(screenName: String) {
        scope.launch {
            val updated = _adStates.value.toMutableMap()
            updated.remove(screenName)
            _adStates.emit(updated)
        }
        val media = placementMedia[screenName]
        media?.clean()
        placementMedia.remove(screenName)
        loadStartTimes.remove(screenName)
    }

    /**
     * Only the state map is emptied; stored media and start times remain.
     */
    fun clearAllAds() {
        scope.launch {
            _adStates.emit(emptyMap())
        }
    }

    /**
     * Each displayAwait call overwrites this with its own collector.
     */
    private var collectJob: Job? = null

    suspend fun displayAwait(adName: String, timeout: Double): Boolean = suspendCancellableCoroutine { cont ->
        val timeoutMs = timeout.toLong()
        // Without a recorded load start, elapsed is 0 and the full timeout applies. With a 5000 ms
        // timeout and loading begun 3000 ms ago, remainingMs is 2000; at 6000 ms ago it is 0.
        val startTime = loadStartTimes[adName] ?: SystemClock.elapsedRealtime()
        val elapsed = SystemClock.elapsedRealtime() - startTime
        val remainingMs = if (elapsed >= timeoutMs) 0L else timeoutMs - elapsed

        // The job is a child of the caller's job, so cancelling it stops both the timer and the
        // collector without cancelling the caller.
        val awaitJob = Job(cont.context[Job])
        val timeoutJob = CoroutineScope(cont.context + awaitJob).launch {
            delay(remainingMs)
            val state = _adStates.value[adName]
            // A Success that is already present at expiry is left for the collector to report as
            // true.
            if (state !is MelsadexAdLoadState.Success) {
                cont.runIfActive { resume(false) }
                awaitJob.cancel()
            }
        }

        collectJob = CoroutineScope(cont.context + awaitJob).launch {
            // A StateFlow delivers its current value first, so an ad that already succeeded or
            // failed resolves at once. A missing name counts as Idle.
            _adStates.collectLatest { states ->
                when (states[adName] ?: MelsadexAdLoadState.Idle) {
                    is MelsadexAdLoadState.Idle,
                    is MelsadexAdLoadState.Loading -> { /* keep awaiting */
                    }

                    is MelsadexAdLoadState.Success -> {
                        timeoutJob.cancel()
                        cont.runIfActive { resume(true) }
                        awaitJob.cancel()
                    }
                    is MelsadexAdLoadState.Error -> {
                        timeoutJob.cancel()
                        cont.runIfActive { resume(false) }
                        awaitJob.cancel()
                    }
                }
            }
        }

        // Cancelling the caller also tears down the timer and the collector.
        cont.invokeOnCancellation {
            timeoutJob.cancel()
            awaitJob.cancel()
        }
    }

    /**
     * The start time is stored before launching, so a displayAwait call made meanwhile counts from
     * this moment.
     */
    suspend fun loadAd(activity: Activity, adName: String, placementId: String): Boolean = suspendCancellableCoroutine { cont ->
        loadStartTimes[adName] = SystemClock.elapsedRealtime()
        CoroutineScope(cont.context).launch {
            try {
                // If the 10 s limit is exceeded, the timeout exception reaches the outer catch,
                // which sets Error and resumes false.
                withTimeout(10_000) {
                    coroutineScope {
                        emitAdState(adName, MelsadexAdLoadState.Loading)

                        // A placementId that is not an integer throws here, which also ends in
                        // Error and false.
                        val media = MelsadexAdPlacementMediaConfig(placementId.toInt())
                        val melsadexAdPlacementEventsDelegate = object : MelsadexAdPlacementEventsDelegate {
                            override fun onPlacementEvent(
                                placement: MelsadexAdPlacement<*, *>,
                                event: MelsadexAdPlacementEventName,
                                extra: Map<String, Any?>?
                            ) {
                                // VIEWED, COMPLETE and CLICKED become events. FAILED overwrites
                                // the state with Error, even after Success. Other events are
                                // ignored.
                                when (event) {
                                    MelsadexAdPlacementEventName.VIEWED -> scope.launch { _events.emit(MelsadexAdEvent.OnAdStarted) }

                                    MelsadexAdPlacementEventName.COMPLETE -> scope.launch { _events.emit(MelsadexAdEvent.OnAdCompleted) }

                                    MelsadexAdPlacementEventName.CLICKED -> scope.launch { _events.emit(MelsadexAdEvent.OnAdClicked) }

                                    MelsadexAdPlacementEventName.FAILED -> {
                                        // The reason comes from the extra's "reason" key and falls
                                        // back to "Ad error".
                                        val reason = extra?.get("reason")?.toString() ?: "Ad error"
                                        scope.launch { emitAdState(adName, MelsadexAdLoadState.Error(reason, null)) }
                                    }

                                    else -> null
                                }
                            }
                        }
                        val placementMediaObj = MelsadexAdPlacementMedia(activity, media, melsadexAdPlacementEventsDelegate)
                        // The media is stored before loading so that clearAd can clean it even if
                        // the load fails.
                        placementMedia[adName] = placementMediaObj
                        try {
                            val view = placementMediaObj.loadAd()
                            // A view without layout params gets full width and wrap-content
                            // height.
                            if (view.layoutParams == null) {
                                view.layoutParams =
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            }
                            // Success is emitted through a launch, so the caller may resume before
                            // adStates shows it; displayAwait waits for the state itself.
                            scope.launch { emitAdState(adName, MelsadexAdLoadState.Success(view)) }
                            cont.runIfActive { resume(true) }
                        } catch (e: Exception) {
                            scope.launch { emitAdState(adName, MelsadexAdLoadState.Error(e.message ?: "Failed to load ad", e)) }
                            cont.runIfActive { resume(false) }
                        }
                    }
                }
            } catch (e: Exception) {
                scope.launch { emitAdState(adName, MelsadexAdLoadState.Error(e.message ?: "Unknown error", e)) }
                cont.runIfActive { resume(false) }
                Timber.d(e)
            }
        }
    }

    /**
     * With no replay, events emitted while nobody collects are lost. Up to 10 events are buffered
     * for slow collectors before emit suspends.
     */
    private val _events = MutableSharedFlow<MelsadexAdEvent>(extraBufferCapacity = 10)
    val events: SharedFlow<MelsadexAdEvent> = _events.asSharedFlow()

    /**
     * The premium banner events share the same stream as the ad events.
     */
    fun emitPremiumBannerClick() {
        scope.launch {
            _events.emit(MelsadexAdEvent.OnPremiumBannerClick)
        }
    }

    fun emitPremiumBannerView() {
        scope.launch {
            _events.emit(MelsadexAdEvent.OnPremiumBannerView)
        }
    }
}
