/*
 * Drives playback of a single VAST linear ad. It adds a UI overlay to the ad container, forwards
 * play, pause, resume and mute calls to the video renderer, and turns renderer lifecycle callbacks
 * into state changes through setState. Every state change and every 100 ms timer tick runs update.
 * On the first tick with ready progress, update fires the start and impression trackers; on each
 * tick it fires progress trackers; every third tick it refreshes the overlay. Tracker macros are
 * filled from the result and the current progress before the event reporter sends them. Errors
 * stop playback, fire the error trackers and notify the listener.
 */
package com.naver.gfpsdk.video.internal.vast

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.util2.ExpirationScheduler
import app.util2.PeriodicTimer
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventTracker
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.ProgressEventTracker
import com.naver.gfpsdk.video.AdDisplayContainer
import com.naver.gfpsdk.video.UiElement
import com.naver.gfpsdk.video.UiElementViewGroup
import com.naver.gfpsdk.video.VideoAdManager
import com.naver.gfpsdk.video.VideoAdManager.State
import com.naver.gfpsdk.video.VideoAdManager.State.Companion.isInPlaybackState
import com.naver.gfpsdk.video.VideoAdManager.State.Companion.isPausableState
import com.naver.gfpsdk.video.VideoAdManager.State.Companion.isPlayableState
import com.naver.gfpsdk.video.VideoAdManager.State.Companion.isResumableState
import com.naver.gfpsdk.video.internal.player.VideoProgressUpdate
import com.naver.gfpsdk.video.internal.player.VideoRendererApi
import com.naver.gfpsdk.video.internal.player.VideoRendererApi.LifecycleListener
import com.naver.gfpsdk.video.internal.vast.model.VastEvent
import event.ClickEventProvider
import event.ImpressionEventProvider
import cydetix.VastClickEventProvider
import cydetix.VastImpressionEventProvider
import java.util.concurrent.atomic.AtomicBoolean

@Keep
internal class VastAdManager(
    context: Context,
    @JvmField val result: VastResult,
    adDisplayContainer: AdDisplayContainer,
    private val eventReporter: EventReporter,
    private val vastAdListener: VastAdListener
) : VideoAdManager, LifecycleListener {

    private val request: VastRequest = result.request
    private val adContainer = adDisplayContainer.adContainer
    private val videoRendererApi = adDisplayContainer.videoRendererApi
    @VisibleForTesting
    internal val uiElementViewGroup = adDisplayContainer.uiElementViewGroupFactory.create(context)

    /**
     * Set by the first update tick with ready progress. It makes START and impression tracking
     * fire once per initialize, and it tells handleLoadTimeout that media already began.
     */
    @VisibleForTesting
    internal val started: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts from the request's setting. mute and unmute flip it with compareAndSet, so a repeated
     * call only logs a warning and sends no second MUTE or UNMUTE tracker.
     */
    @VisibleForTesting
    internal val muted: AtomicBoolean = AtomicBoolean(request.isMuted)

    /**
     * Both timers post to the main looper, so update and handleLoadTimeout run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    @VisibleForTesting
    internal val loadTimeoutAction = ExpirationScheduler(handler)
    /**
     * Ticks every 100 ms once play or resume starts it, until stopAllActions cancels it.
     */
    @VisibleForTesting
    internal val adProgressionAction = PeriodicTimer(
        handler,
        AD_PROGRESS_UPDATE_INTERVAL_MILLIS
    ) {
        update(false)
    }
    @VisibleForTesting
    internal var currState: State = State.IDLE
    /**
     * Counts ticks with ready progress since the last initialize or release; update uses it to
     * throttle overlay refreshes.
     */
    @VisibleForTesting
    internal var updateCount = 0

    /**
     * Built once from the result and passed to every macro fill.
     */
    private val vastMacros = mapOf(VastMacro.fromResult(result))
    private val vastEventTrackerContainer = result.vastEventTrackerContainer
    private val errorEventTrackers = result.errorEventTrackers
    /**
     * Set by initialize; while null, custom clicks report nothing.
     */
    @VisibleForTesting
    internal var customClickEventTrackerContainer: Map<UiElement, List<EventTracker>>? = null

    /**
     * The overlay joins the container at construction. onPlay and onResume both map to PLAYING,
     * and setState ignores a repeat of the current state.
     */
    init {
        adContainer.addView(uiElementViewGroup)
        videoRendererApi.addLifecycleListener(object : LifecycleListener {
            override fun onCompleted() {
                setState(State.COMPLETED)
            }

            override fun onError(e: Exception?) {
                // A null exception or a null message falls back to the generic text.
                val msg = e?.message ?: "Failed to play the video."
                handleErrorEvent(VastPlayException(VastErrorCode.GENERAL_LINEAR_ERROR, msg))
            }

            override fun onPause() {
                setState(State.PAUSED)
            }

            override fun onPlay() {
                setState(State.PLAYING)
            }

            override fun onPrepared() {
                setState(State.PREPARED)
            }

            override fun onResume() {
                setState(State.PLAYING)
            }
        })
    }

    /**
     * Scheduled by prepare. If update has already set started, the timeout is ignored. With a
     * videoLoadTimeout of 5000, the message reads 5.0 seconds.
     */
    private fun handleLoadTimeout() {
        if (!started.get()) {
            handleErrorEvent(
                VastLoadException(
                    VastErrorCode.VAST_MEDIA_LOAD_TIMEOUT,
                    "Media file loading reached a timeout of ${request.videoLoadTimeout.toFloat() / 1_000} seconds."
                )
            )
        }
    }

    /**
     * Macros use the progress at call time, so trackers fired after playback ends get NOT_READY
     * progress.
     */
    private fun updateAndReportEventTrackers(
        creativeResult: VastCreativeResult?,
        eventTrackers: List<EventTracker>,
        vastException: VastException? = null
    ) {
        VastTrackingUtils.fillTrackerMacros(
            eventTrackers,
            vastMacros,
            creativeResult,
            getAdProgress(),
            vastException
        )
        eventReporter.reportViaTrackers(eventTrackers)
    }

    /**
     * Releases the renderer and cancels both timers, then reports both closed and completed;
     * currState is left as it was.
     */
    override fun close() {
        videoRendererApi.release()
        stopAllActions()

        vastAdListener.onAdClosed()
        vastAdListener.onAdCompleted()
    }

    /**
     * Progress exists only in a playback state with a positive duration. NOT_READY makes update
     * skip the tick.
     */
    override fun getAdProgress(): VideoProgressUpdate {
        return if (currState.isInPlaybackState() && videoRendererApi.duration > 0) {
            VideoProgressUpdate(
                videoRendererApi.currentPosition,
                videoRendererApi.bufferedPosition,
                videoRendererApi.duration
            )
        } else {
            VideoProgressUpdate.NOT_READY
        }
    }

    /**
     * A null or blank clickThrough does nothing. The creative comes from a VastClickEventProvider,
     * else from the ad's own result. Trackers are filled here but handed to the listener rather
     * than reported.
     */
    internal fun handleClickEvent(clickEventProvider: ClickEventProvider) {
        clickEventProvider.clickThrough
            ?.takeIf(String::isNotBlank)
            ?.let { clickThrough ->
                val creativeResult = if (clickEventProvider is VastClickEventProvider) {
                    clickEventProvider.creativeResult
                } else {
                    result.creativeResult
                }

                VastTrackingUtils.fillTrackerMacros(
                    clickEventProvider.clickEventTrackers,
                    vastMacros,
                    creativeResult,
                    getAdProgress(),
                    null
                )
                vastAdListener.onAdClicked(clickEventProvider.clickEventTrackers, clickThrough)
            }
    }

    /**
     * Custom click trackers are reported with no macro filling; a missing entry or empty list does
     * nothing.
     */
    internal fun handleCustomClickEvent(uiElement: UiElement) {
        customClickEventTrackerContainer?.get(uiElement)
            ?.takeIf(List<EventTracker>::isNotEmpty)
            ?.let(eventReporter::reportViaTrackers)
    }

    /**
     * stop runs first: it cancels the timers, stops the renderer if playing and moves to STOPPED.
     * ERROR is set after, so the state ends at ERROR before the error trackers get the exception
     * for their macros.
     */
    internal fun handleErrorEvent(exception: VastException) {
        stop()
        setState(State.ERROR)
        updateAndReportEventTrackers(result.creativeResult, errorEventTrackers, exception)
        vastAdListener.onAdError(exception)
    }

    /**
     * update passes the result itself here, so the whole ad's impression trackers are used.
     */
    internal fun handleImpressionEvent(impressionEventProvider: ImpressionEventProvider) {
        val creativeResult = if (impressionEventProvider is VastImpressionEventProvider) {
            impressionEventProvider.creativeResult
        } else {
            result.creativeResult
        }

        updateAndReportEventTrackers(
            creativeResult,
            impressionEventProvider.impressionEventTrackers
        )
    }

    /**
     * An event with no trackers or an empty list reports nothing.
     */
    internal fun handleNonProgressEvent(vastEvent: VastEvent) {
        vastEventTrackerContainer[vastEvent]
            ?.takeIf(List<EventTracker>::isNotEmpty)
            ?.let { eventTrackers ->
                updateAndReportEventTrackers(
                    result.creativeResult,
                    eventTrackers
                )
            }
    }

    /**
     * The list is rebuilt on each call and keeps no record of what was already sent. At 3100 ms,
     * trackers with offsets 0 and 3000 are chosen and one at 5000 is not.
     */
    internal fun handleProgressEvent(currentTimeMillis: Long) {
        vastEventTrackerContainer
            .filterKeys { it.progress }
            .flatMap { (_, eventTrackers) ->
                eventTrackers
                    .filterIsInstance<ProgressEventTracker>()
                    .filter { eventTracker -> eventTracker.offset <= currentTimeMillis }
                    .toList()
            }
            .takeIf(List<ProgressEventTracker>::isNotEmpty)
            ?.let { eventTrackers ->
                updateAndReportEventTrackers(
                    result.creativeResult,
                    eventTrackers
                )
            }
    }

    override fun hideUiElementViewGroup() {
        uiElementViewGroup.visibility = View.INVISIBLE
    }

    /**
     * Sets muted to true, not to the request's value.
     */
    fun initToReuse() {
        uiElementViewGroup.initToReuse()
        muted.set(true)
    }

    /**
     * Clearing started and updateCount lets start and impression tracking fire again on the next
     * playback.
     */
    override fun initialize(customClickEventTrackerContainer: Map<UiElement, List<EventTracker>>?) {
        setState(State.INITIALIZED)
        started.set(false)
        updateCount = 0

        this.customClickEventTrackerContainer = customClickEventTrackerContainer

        uiElementViewGroup.initialize(result)
        uiElementViewGroup.setEventCallback(object : UiElementViewGroup.EventCallback {
            // Do nothing
        })
    }

    fun isPausableState(): Boolean = currState.isPausableState()

    fun isPlayableState(): Boolean = currState.isPlayableState()

    fun isResumableState(): Boolean = currState.isResumableState()

    /**
     * The MUTE tracker is sent before the renderer is muted.
     */
    override fun mute() {
        if (!muted.compareAndSet(false, true)) {
            GfpLogger.w(LOG_TAG, "Can't mute")
            return
        }
        handleNonProgressEvent(VastEvent.MUTE)
        videoRendererApi.setMuted(true)
    }

    /**
     * The timers stop before the PAUSE tracker and listener call. The renderer's onPause callback
     * then sets PAUSED.
     */
    override fun pause() {
        if (!isPausableState()) {
            GfpLogger.w(LOG_TAG, "Can't pause. current state is ${currState.name}")
            return
        }
        stopAllActions()
        handleNonProgressEvent(VastEvent.PAUSE)
        vastAdListener.onAdPaused()
        videoRendererApi.pause()
    }

    /**
     * The ticker starts only after the renderer is told to play.
     */
    override fun play() {
        if (!isPlayableState()) {
            GfpLogger.w(LOG_TAG, "Can't play. current state is ${currState.name}")
            return
        }
        videoRendererApi.play()
        adProgressionAction.start()
    }

    /**
     * The timeout is scheduled only when videoLoadTimeout is positive. A null media URI raises an
     * error at once, and that error cancels the timeout through stop. The renderer's onPrepared
     * callback sets PREPARED, which also cancels it.
     */
    override fun prepare() {
        setState(State.PREPARING)

        val loadTimeout = request.videoLoadTimeout.takeIf { it > 0L }?.toLong()
        loadTimeout?.let {
            loadTimeoutAction.schedule(loadTimeout, ::handleLoadTimeout)
        }

        result.mediaFile.uri?.let { uri ->
            videoRendererApi.prepare(Uri.parse(uri))
        } ?: handleErrorEvent(VastPlayException(VastErrorCode.GENERAL_LINEAR_ERROR, "Failed to prepare the video. Media file is null."))
    }

    /**
     * State goes straight to IDLE, bypassing setState, so no trackers or overlay refresh run. The
     * renderer is stopped only in a playback state.
     */
    override fun release() {
        GfpLogger.d(LOG_TAG, "Release the VastAdManager")
        if (currState.isInPlaybackState()) {
            stop()
        }
        stopAllActions()

        started.set(false)
        muted.set(false)
        updateCount = 0
        currState = State.IDLE

        videoRendererApi.release()
    }

    /**
     * The RESUME tracker and listener call come before the ticker and renderer restart.
     */
    override fun resume() {
        if (!isResumableState()) {
            GfpLogger.w(LOG_TAG, "Can't resume. current state is ${currState.name}")
            return
        }
        handleNonProgressEvent(VastEvent.RESUME)
        vastAdListener.onAdResumed()
        adProgressionAction.start()
        videoRendererApi.resume()
    }

    /**
     * A repeat of the current state is ignored. Side effects run before currState changes, so
     * trackers in them read progress under the old state. Then a forced update refreshes the
     * overlay.
     */
    internal fun setState(state: State) {
        if (currState == state) {
            return
        }

        when (state) {
            State.ERROR,
            State.PAUSED,
            State.STOPPED -> stopAllActions()

            State.PREPARED -> {
                loadTimeoutAction.cancel()
                handleNonProgressEvent(VastEvent.LOADED)
            }

            State.COMPLETED -> {
                handleNonProgressEvent(VastEvent.COMPLETE)
                // Passing duration plus 999 ms makes every offset up to just under one second past
                // the end match. A duration of 15000 gives 15999.
                handleProgressEvent(result.duration + PROGRESS_OFFSET_DELTA_1S)
                vastAdListener.onAdCompleted()
            }

            else -> {
                // Do nothing
            }
        }

        currState = state
        update(true)
    }

    override fun showUiElementViewGroup() {
        uiElementViewGroup.visibility = View.VISIBLE
    }

    /**
     * setState(STOPPED) cancels the timers a second time, which changes nothing.
     */
    override fun stop() {
        stopAllActions()
        if (currState.isInPlaybackState()) {
            videoRendererApi.stop()
        }
        setState(State.STOPPED)
    }

    internal fun stopAllActions() {
        loadTimeoutAction.cancel()
        adProgressionAction.cancel()
    }

    override fun unmute() {
        if (!muted.compareAndSet(true, false)) {
            GfpLogger.w(LOG_TAG, "Can't unmute")
            return
        }
        handleNonProgressEvent(VastEvent.UNMUTE)
        videoRendererApi.setMuted(false)
    }

    /**
     * A forced update only refreshes the overlay, with no counters or trackers. A tick with
     * NOT_READY progress is skipped entirely.
     */
    internal fun update(forceUpdate: Boolean) {
        val adProgress = getAdProgress()
        if (forceUpdate) {
            uiElementViewGroup.update(currState, adProgress)
            return
        }

        if (adProgress != VideoProgressUpdate.NOT_READY) {
            updateCount++

            // VAST START event
            if (!started.getAndSet(true)) {
                loadTimeoutAction.cancel()
                handleNonProgressEvent(VastEvent.START)

                // VAST ImpressionEvent
                handleImpressionEvent(result)
                vastAdListener.onAdStarted()
            }
            handleProgressEvent(adProgress.currentTimeMillis)
            vastAdListener.onAdProgress(adProgress.currentTimeSecond)

            // The UI update interval is 3x longer than the progression interval.
            if (updateCount % AD_PROGRESS_UPDATE_INTERVAL_MULTIPLIER == 0) {
                uiElementViewGroup.update(currState, adProgress)
            }
        }
    }

    internal companion object {
        const val LOG_TAG = "VastAdManager"

        private const val AD_PROGRESS_UPDATE_INTERVAL_MILLIS = 100L
        private const val AD_PROGRESS_UPDATE_INTERVAL_MULTIPLIER = 3
        /**
         * Used only as the padding added to the duration when completion fires the progress
         * trackers.
         */
        private const val PROGRESS_OFFSET_DELTA_1S = 999L
    }
}
