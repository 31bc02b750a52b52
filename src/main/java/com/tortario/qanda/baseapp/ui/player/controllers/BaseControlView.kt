/*
 * Provides the shared base for a video player's on-screen controls: it wires play, pause, rewind,
 * fast-forward and screen buttons, two text views and a custom time bar to an ExoPlayer Player. A
 * single inner ComponentListener receives button clicks, scrub events and player callbacks, and
 * routes them to the update methods. updateAll refreshes the buttons, navigation and timeline, and
 * updateTimeline ends in updateProgress, which keeps re-posting itself while playback can advance.
 * Visibility runs on a timer: hideAfterTimeout posts hideAction, fadeOut animates the view to
 * GONE, touches pause and restart the countdown, and attach or detach resumes or cancels the
 * pending callbacks. The player must be set on the main thread, and the new player must use the
 * main looper.
 */
package com.tortario.qanda.baseapp.ui.player.controllers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.applovin.sdk.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.tortario.qanda.baseapp.ui.player.QandaTimeBar
import java.util.ArrayList
import java.util.Formatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses provide the views by assigning the button and text properties. The button and
 * time-bar setters register the shared listener on the view they are given.
 */
abstract class BaseControlView : FrameLayout {

    interface VisibilityListener

    /** Listener to be notified when the screen button is clicked.  */
    interface ScreenClickListener {

        /**
         * Called when the screen button is clicked.
         */
        fun onScreenClick()
    }

    val period: Timeline.Period = Timeline.Period()
    /**
     * A scratch window reused by every getWindow call in this class, so each call overwrites what
     * the last one filled in.
     */
    val window: Timeline.Window = Timeline.Window()
    /**
     * The builder and the formatter share one buffer. Util.getStringForTime reuses it for every
     * position and duration label.
     */
    val formatBuilder: StringBuilder = StringBuilder()
    val formatter: Formatter = Formatter(formatBuilder, Locale.getDefault())
    /**
     * These fields are private and never reassigned here, so they stay empty and updateTimeline
     * hands the time bar an ad-group count of zero.
     */
    private var adGroupTimesMs: List<Long> = ArrayList()
    private var adGroupLabels: List<String> = ArrayList()

    /**
     * One instance handles clicks, scrubbing and player events. The view setters and the player
     * setter register it.
     */
    private val componentListener: ComponentListener = ComponentListener()
    var playButton: View? = null
            set(value) {
                // Replacing a button does not detach the listener from the old view. Because
                // onClick compares the view against the current properties, a click from the old
                // view matches no branch.
                value?.setOnClickListener(componentListener)
                field = value
            }
    var pauseButton: View? = null
            set(value) {
                value?.setOnClickListener(componentListener)
                field = value
            }
    var screenButton: View? = null
            set(value) {
                value?.setOnClickListener(componentListener)
                field = value
            }
    var fastForwardButton: View? = null
            set(value) {
                value?.setOnClickListener(componentListener)
                field = value
            }
    var rewindButton: View? = null
            set(value) {
                value?.setOnClickListener(componentListener)
                field = value
            }

    var toolbar: Toolbar? = null
    var durationView: TextView? = null
    var positionView: TextView? = null
    var timeBar: QandaTimeBar? = null
            set(value) {
                // Adds the scrub listener, so onScrubStart, onScrubMove and onScrubStop reach this
                // class.
                value?.addListener(componentListener)
                field = value
            }

    /** Fades the controls out when the show timeout expires.  */
    val hideAction: Runnable = Runnable { fadeOut() }

    /** Refreshes the position and buffered position while playing.  */
    private val updateProgressAction: Runnable = Runnable { updateProgress() }

    /**
     * The rewind and fast-forward step is fixed at 10 s. The key handler, the click handler and
     * updateNavigation use these steps only when they are above zero.
     */
    val rewindMs: Int = 10 * 1000

    val fastForwardMs: Int = 10 * 1000

    /**
     * This is the lower bound in milliseconds for the progress refresh delay that updateProgress
     * computes.
     */
    val timeBarMinUpdateIntervalMs: Int = 200

    /**
     * Changing the timeout while the view is visible restarts the countdown with the new value. A
     * value of zero or below turns auto-hide off, because hideAfterTimeout then clears hideAtMs.
     */
    var showTimeoutMs: Int = 0
            set(value) {
                field = value
                if (isShowing()) {
                    hideAfterTimeout()
                }
            }

    /**
     * This holds the uptime in milliseconds at which the controls should hide, or C.TIME_UNSET.
     * Keeping it lets onAttachedToWindow resume with only the time that is left.
     */
    var hideAtMs: Long = C.TIME_UNSET

    var rewindFastForwardButtonEnabled: Boolean = true

    /**
     * This is true between onScrubStart and onScrubStop. While it is set, updateProgress leaves
     * positionView alone so the dragged position is not overwritten.
     */
    var scrubbing: Boolean = false

    /**
     * While this is false, updateProgress, updateNavigation and updatePlayPauseButtons return
     * early, and hideAfterTimeout records a deadline without posting.
     */
    private var isAttachedToWindow: Boolean = false

    /**
     * This offset is added to the content and buffered positions in updateProgress. updateTimeline
     * resets it.
     */
    private var windowStartTimeMs: Long = 0L

    /**
     * This holds the last playbackState reported to onPlayerStateChanged, or -1 before any report.
     * updateNavigation checks it alongside the player's own state.
     */
    var currentState: Int = -1

    private var onPlayButtonClickedListener: OnPlayerControlViewButtonClickListener? = null

    /**
     * When this is true, fadeOut does nothing, so the controls stay visible past the timeout.
     */
    var blockControlViewShow: Boolean = false

    constructor(
            context: Context,
    ) : super(context, null, 0) {

        // This goes through the setter. A new view is VISIBLE and not yet attached, so
        // hideAfterTimeout only stores hideAtMs. onAttachedToWindow then turns that deadline into
        // a posted hide.
        showTimeoutMs = 5000
        // Child buttons get focus before the layout itself, which matters for key and D-pad
        // navigation.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        timeBar?.addListener(componentListener)
    }

    var player: Player? = null
            set(value) {
                // This throws if called off the main thread, or if the new player's application
                // looper is not the main looper.
                Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
                Assertions.checkArgument(value == null || value.applicationLooper == Looper.getMainLooper())
                // Setting the same player again skips re-registration and the full refresh.
                if (field == value) {
                    return
                }
                // The listener is removed from the old player before it is added to the new one,
                // so callbacks from the old player stop reaching this view.
                field?.removeListener(componentListener as Player.Listener)
                field?.removeListener(componentListener as Player.EventListener)
                value?.addListener(componentListener as Player.Listener)
                value?.addListener(componentListener as Player.EventListener)
                field = value
                // The update methods return early while the view is hidden or detached, so those
                // parts refresh again later through onAttachedToWindow or the player callbacks.
                updateAll()
            }

    /**
     * Every play and pause change from keys and clicks goes through this dispatcher.
     */
    val controlDispatcher: ControlDispatcher = DefaultControlDispatcher()

    var screenClickListener: ScreenClickListener? = null

    fun setOnScreenClickListener(screenClickListener: ScreenClickListener?) {
        this.screenClickListener = screenClickListener
    }

    fun setOnPlayButtonClickedListener(onPlayerControlViewButtonClickListener: OnPlayerControlViewButtonClickListener) {
        onPlayButtonClickedListener = onPlayerControlViewButtonClickListener
    }

    /**
     * The alpha is reset to 1 first so the 200 ms fade always starts from opaque. At the end of
     * the fade the view becomes GONE, the time bar is disabled, the pending hide is cancelled and
     * hideAtMs is cleared. In landscape, the time bar's landscapeView is hidden at once rather
     * than at the end.
     */
    fun fadeOut() {
        if (isShowing() && !blockControlViewShow) {
            setAlpha(1f)

            animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@BaseControlView.visibility = GONE
                    timeBar?.setEnabled(false)
                    removeCallbacks(hideAction)
                    hideAtMs = C.TIME_UNSET
                }
            }).start()
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                timeBar?.let {
                    it.landscapeView?.visibility = INVISIBLE
                }
            }
        }
    }

    /**
     * Cancelling first keeps at most one hide pending. For example, at uptime 100000 with a 5000
     * timeout, hideAtMs becomes 105000 and the hide runs 5000 ms later. When detached, only the
     * deadline is stored.
     */
    public fun hideAfterTimeout() {
        removeCallbacks(hideAction)
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs
            if (isAttachedToWindow) {
                postDelayed(hideAction, showTimeoutMs.toLong())
            }
        } else {
            hideAtMs = C.TIME_UNSET
        }
    }

    /**
     * ACTION_DOWN cancels the hide so the controls stay while a finger is down, and ACTION_UP
     * restarts the full timeout. Other actions, ACTION_CANCEL among them, leave the timer as it
     * is.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideAction)
        } else if (ev.action == MotionEvent.ACTION_UP) {
            hideAfterTimeout()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every seek in this class goes through here. A position of C.TIME_UNSET asks the player for
     * the window's default position.
     */
    fun seekTo(player: Player, windowIndex: Int, positionMs: Long) {
        player.seekTo(windowIndex, positionMs)
    }

    /** Returns whether the controller is visible.  */
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    /** Called once when the instance is about to be attached to a window.  */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachedToWindow = true
        if (hideAtMs != C.TIME_UNSET) {
            var delayMs: Long = hideAtMs - SystemClock.uptimeMillis()
            if (delayMs <= 0) {
                fadeOut()
            } else {
                postDelayed(hideAction, delayMs)
            }
        } else if (isShowing()) {
            hideAfterTimeout()
        }
        updateAll()
    }

    /** Called once when the instance is about to be detached from a window.  */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttachedToWindow = false
        removeCallbacks(updateProgressAction)
        removeCallbacks(hideAction)
    }

    /**
     * updateTimeline runs last, and it triggers updateProgress itself.
     */
    fun updateAll() {
        updatePlayPauseButtons()
        updateNavigation()
        updateTimeline()
    }

    /**
     * The seven media keys are handled before child views see them. Other keys, or any key while
     * no player is set, go to the normal dispatch.
     */
    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return handleKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    /**
     * This returns false when no player is set or the key is not one of the seven media keys. It
     * returns true for both down and up events of those keys, so their up events are consumed as
     * well.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val keyCode: Int = event.keyCode
        val player: Player = player ?: return false
        if (keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND
                && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY
                && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE
                && keyCode != KeyEvent.KEYCODE_MEDIA_NEXT
                && keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Fast-forward and rewind act on every ACTION_DOWN, repeats included, so holding the
            // key keeps seeking. The other keys act only on the first down, where repeatCount is
            // 0.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                if (player.isCurrentWindowSeekable && fastForwardMs > 0) {
                    seekBy(player, fastForwardMs.toLong())
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                if (player.isCurrentWindowSeekable && rewindMs > 0) {
                    seekBy(player, -rewindMs.toLong())
                }
            } else if (event.repeatCount == 0) {
                when (keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        controlDispatcher.dispatchSetPlayWhenReady(player, !player.playWhenReady)
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        controlDispatcher.dispatchSetPlayWhenReady(player, true)
                    }
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        controlDispatcher.dispatchSetPlayWhenReady(player, false)
                    }
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        val timeline = player.currentTimeline
                        // The handler does nothing for an empty timeline or while an ad plays. It
                        // moves to the next window's default position. On the last window, it
                        // moves to the current window's default position only when that window is
                        // dynamic.
                        if (!timeline.isEmpty && !player.isPlayingAd) {
                            val windowIndex = player.currentWindowIndex
                            val nextWindowIndex = player.nextWindowIndex
                            if (nextWindowIndex != C.INDEX_UNSET) {
                                seekTo(player, nextWindowIndex, C.TIME_UNSET)
                            } else if (timeline.getWindow(windowIndex, window).isDynamic) {
                                seekTo(player, windowIndex, C.TIME_UNSET)
                            }
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        val timeline = player.currentTimeline
                        if (!timeline.isEmpty && !player.isPlayingAd) {
                            val previousWindowIndex = player.previousWindowIndex
                            // Without a previous window, the current window restarts from 0.
                            if (previousWindowIndex != C.INDEX_UNSET) {
                                seekTo(player, previousWindowIndex, C.TIME_UNSET)
                            } else {
                                seekTo(player, player.currentWindowIndex, 0L)
                            }
                        }
                    }
                    else -> {
                        //nothing to do
                        Unit
                    }
                }
            }
        }
        return true
    }

    /**
     * This is true when playWhenReady is set and the state is neither ENDED nor IDLE, so BUFFERING
     * counts as playing here. updateProgress instead reads the player's own isPlaying.
     */
    fun isPlaying(): Boolean {
        return if (player != null) {
            val player = player
            if (player?.playbackState != Player.STATE_ENDED && player?.playbackState != Player.STATE_IDLE && player?.playWhenReady == true) {
                true
            } else false
        } else false
    }

    /**
     * Focus goes to the button that is visible in the current state: pause while playing, play
     * otherwise.
     */
    fun requestPlayPauseFocus() {
        val playing: Boolean = isPlaying()
        if (!playing && playButton != null) {
            playButton!!.requestFocus()
        } else if (playing && pauseButton != null) {
            pauseButton!!.requestFocus()
        }
    }

    val buttonAlphaEnabled: Float = 1.0f

    val buttonAlphaDisabled: Float = 0f

    /***
     * Display the loading indicator if player state is [Player.STATE_BUFFERING].
     */
    fun updateLoadingIndicator() {
        // A view with the id progress_circular must exist in this layout. INVISIBLE keeps its
        // space in the layout when it is hidden.
        if (player != null && player!!.playbackState == Player.STATE_BUFFERING) {
            findViewById<View>(R.id.progress_circular).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.progress_circular).setVisibility(View.INVISIBLE)
        }
    }

    fun updateNavigation() {
        // Nothing is done while the view is hidden or detached, so callers rely on a later
        // updateAll to catch up.
        if (!isShowing() || !isAttachedToWindow) {
            return
        }
        val player = player
        var enableRewind = false
        var enableFastforward = false
        var enableSeeking = false
        if (player != null) {
            val timeline = player.currentTimeline
            if (!timeline.isEmpty && !player.isPlayingAd) {
                timeline.getWindow(player.currentWindowIndex, window)
                enableSeeking = window.isSeekable
                // Rewind and fast-forward need a non-empty timeline, no ad playing, a seekable
                // window and a positive step. Neither the player's state nor currentState may be
                // ENDED, and rewindFastForwardButtonEnabled must be set.
                enableRewind = enableSeeking && rewindMs > 0
                        && player.playbackState != Player.STATE_ENDED && currentState != Player.STATE_ENDED
                enableFastforward = enableSeeking && fastForwardMs > 0 &&
                        player.playbackState != Player.STATE_ENDED && currentState != Player.STATE_ENDED
            }
        }
        enableRewind = enableRewind && rewindFastForwardButtonEnabled
        rewindButton?.let {
            it.isEnabled = enableRewind
            // A disabled button gets alpha 0 but stays VISIBLE, so it keeps its place in the
            // layout. Being disabled, it does not deliver clicks.
            it.alpha = if (enableRewind) buttonAlphaEnabled else 0f
            it.visibility = View.VISIBLE
        }
        enableFastforward = enableFastforward && rewindFastForwardButtonEnabled
        fastForwardButton?.let {
            it.isEnabled = enableFastforward
            it.alpha = if (enableFastforward) buttonAlphaEnabled else 0f
            it.visibility = View.VISIBLE
        }
        // The time bar can be dragged only when the current window is seekable.
        timeBar?.let {
            it.setEnabled(enableSeeking)
        }
    }

    fun updatePlayPauseButtons() {
        if (!isShowing() || !isAttachedToWindow) {
            return
        }
        val player = player
        // While buffering, both buttons are hidden.
        if (player != null && player.playbackState == Player.STATE_BUFFERING) {
            playButton!!.visibility = View.GONE
            pauseButton!!.visibility = View.GONE
            return
        }
        val playing: Boolean = isPlaying()
        var requestPlayPauseFocus = false
        if (playButton != null) {
            // If the button about to become GONE holds focus, focus moves to the other one. For
            // example, while playing with playButton focused, pauseButton is focused next.
            requestPlayPauseFocus = requestPlayPauseFocus or (playing && playButton!!.isFocused)
            playButton!!.visibility = if (playing) View.GONE else View.VISIBLE
        }
        if (pauseButton != null) {
            requestPlayPauseFocus = requestPlayPauseFocus or (!playing && pauseButton!!.isFocused)
            pauseButton!!.visibility = if (playing) View.VISIBLE else View.GONE
        }
        if (requestPlayPauseFocus) {
            requestPlayPauseFocus()
        }
    }

    /**
     * The target is clamped to the range from 0 to the duration. For example, 55000 plus 10000
     * with a 60000 duration gives 60000, and 4000 minus 10000 gives 0. With an unknown duration,
     * only the lower bound applies.
     */
    fun seekBy(player: Player, positionOffsetMs: Long) {
        var positionMs: Long = player.currentPosition + positionOffsetMs
        val durationMs: Long = player.duration
        if (durationMs != C.TIME_UNSET) {
            positionMs = min(positionMs, durationMs)
        }
        positionMs = max(positionMs, 0L)
        seekTo(player, player.currentWindowIndex, positionMs)
    }

    /**
     * Updates the position views from the player and schedules the next update.
     */
    fun updateProgress() {
        // Unlike the other update methods, this one also runs while the controls are hidden, as
        // long as the view is attached.
        if (!isAttachedToWindow) {
            return
        }

        var position: Long = 0
        var bufferedPosition: Long = 0
        val player = player
        if (player != null) {
            position = windowStartTimeMs + player.contentPosition
            bufferedPosition = windowStartTimeMs + player.contentBufferedPosition
        }
        if (positionView != null && !scrubbing) {
            positionView!!.text = Util.getStringForTime(formatBuilder, formatter, position)
        }
        timeBar?.let {
            it.setPosition(position)
            it.setBufferedPosition(bufferedPosition)
        }

        // Cancel any pending updates and schedule a new one if necessary.
        removeCallbacks(updateProgressAction)
        // Removing before posting keeps at most one progress update pending.
        val playbackState = if (player == null) Player.STATE_IDLE else player.playbackState
        if (player != null && player.isPlaying) {
            // Schedule the next update.
            var delayMs: Long
            delayMs = if (timeBar != null) {
                 timeBar!!.preferredUpdateDelay
            } else {
                1000
            }
            val mediaTimeUntilNextFullSecondMs = 1000 - position % 1000
            // For example, if the time bar asks for 500 at position 12300, the time to the next
            // full second is 700, so the delay is 500. At speed 2 it becomes 250, which is inside
            // the range from 200 to 1000. At speed 0.1 it would be 5000, so it is capped at 1000.
            delayMs = min(delayMs, mediaTimeUntilNextFullSecondMs)

            // Calculate the delay until the next update in real time, taking playbackSpeed into account.
            val playbackSpeed: Float = player.playbackParameters.speed
            delayMs = if (playbackSpeed > 0) (delayMs / playbackSpeed).toLong() else 1000

            // Constrain the delay to avoid too frequent / infrequent updates.
            delayMs = Util.constrainValue(
                    delayMs,
                    /* min= */ timeBarMinUpdateIntervalMs.toLong(),
                    /* max= */ 1000L)
            postDelayed(updateProgressAction, delayMs)
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            // When paused, buffering or ready without playing, the view polls once a second. In
            // ENDED or IDLE nothing is posted, and onIsPlayingChanged or onPlayerStateChanged
            // restarts the loop.
            postDelayed(updateProgressAction, 1000)
        }
    }

    fun updateTimeline() {
        // With no player, the labels and the time bar keep their previous values.
        val player = player ?: return
        var durationUs: Long = 0

        windowStartTimeMs = 0
        val timeline = player.currentTimeline
        if (!timeline.isEmpty) {
            val currentWindowIndex = player.currentWindowIndex
            windowStartTimeMs = C.usToMs(0)
            timeline.getWindow(currentWindowIndex, window)
            // Only the current window's duration is used. An empty timeline leaves it at 0, which
            // is shown as zero.
            durationUs += window.durationUs
        }
        val reallyDurationMs = C.usToMs(durationUs)
        if (durationView != null) {
            durationView!!.text = Util.getStringForTime(formatBuilder, formatter, reallyDurationMs)
        }
        timeBar?.let {
            it.setDuration(reallyDurationMs)
            val adGroupTimesMs = adGroupTimesMs
            val adGroupLabels = adGroupLabels
            val adGroupCount = this.adGroupTimesMs.size
            Assertions.checkArgument(adGroupCount == 0 || adGroupTimesMs != null)
            // Old markers are cleared before the ad lists and the count are handed over. update
            // then redraws the time bar.
            it.adMarkers.clear()
            it.adGroupTimesMs = adGroupTimesMs
            it.adGroupLabels = adGroupLabels
            it.adGroupCount = adGroupCount
            it.update()
        }
        // The position is refreshed against the new duration, and the progress loop is
        // rescheduled.
        updateProgress()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        init {
            // This runs once when the class is loaded and registers the module name with
            // ExoPlayerLibraryInfo.
            ExoPlayerLibraryInfo.registerModule("goog.exo.ui")
        }
    }

    // Player.Listener implementation
    inner class ComponentListener : Player.Listener, TimeBar.OnScrubListener, View.OnClickListener {


        // TimeBar.OnScrubListener implementation
        override fun onScrubStart(
                timeBar: TimeBar,
                position: Long,
        ) {
            // The scrubbing flag stops updateProgress from writing positionView. Only the label
            // changes while dragging, and the seek happens in onScrubStop.
            this@BaseControlView.scrubbing = true
            if (positionView != null) {
                positionView!!.text = Util.getStringForTime(formatBuilder, formatter, position)
            }

        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            if (positionView != null) {
                positionView!!.text = Util.getStringForTime(formatBuilder, formatter, position)
            }
        }

        /**
         * Converts a position measured from the start of the current window into a window index
         * plus an offset inside that window. With a current window of 30000 ms followed by a last
         * window of 40000 ms, 45000 becomes the next window at 15000, and 80000 runs past the last
         * window, so it is clamped to that window's end at 40000. An
         * empty timeline seeks the current window instead. A canceled scrub only clears the
         * scrubbing flag.
         */
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            this@BaseControlView.scrubbing = false
            val player = this@BaseControlView.player
            if (!canceled && player != null) {
                var seekPositionMs = position
                val timeline: Timeline = player.currentTimeline
                var windowIndex: Int
                if (!timeline.isEmpty) {
                    val windowCount: Int = timeline.windowCount
                    windowIndex = player.currentWindowIndex
                    while (true) {
                        val windowDurationMs: Long = timeline.getWindow(windowIndex, window).durationMs
                        if (seekPositionMs < windowDurationMs) {
                            break
                        } else if (windowIndex == windowCount - 1) {
                            // Seeking past the end of the last window should seek to the end of the timeline.
                            seekPositionMs = windowDurationMs
                            break
                        }
                        seekPositionMs -= windowDurationMs
                        windowIndex++
                    }
                } else {
                    windowIndex = player.currentWindowIndex
                }
                this@BaseControlView.seekTo(player, windowIndex, seekPositionMs)
                // The buttons are refreshed right after the seek request rather than waiting for a
                // player callback.
                this@BaseControlView.updatePlayPauseButtons()
            }
        }


        /**
         * Button matching uses the current property values. The seek buttons check
         * isCurrentWindowSeekable again before seeking.
         */
        override fun onClick(view: View) {
            val player = player ?: return
            if (fastForwardButton === view) {
                if (player.isCurrentWindowSeekable && fastForwardMs > 0) {
                    seekBy(player, fastForwardMs.toLong())
                }
            } else if (rewindButton === view) {
                if (player.isCurrentWindowSeekable && rewindMs > 0) {
                    seekBy(player, -rewindMs.toLong())
                }
            } else if (playButton == view) {
                // In the ENDED state, the current window is restarted at its default position and
                // onPauseButtonClick is reported. In other states onPlayButtonClick is reported.
                // Both paths then set playWhenReady to true.
                if (player.playbackState == Player.STATE_ENDED) {
                    seekTo(player, player.currentWindowIndex, C.TIME_UNSET)
                    onPlayButtonClickedListener?.onPauseButtonClick()
                } else {
                    onPlayButtonClickedListener?.onPlayButtonClick()
                }
                controlDispatcher.dispatchSetPlayWhenReady(player, true)
            } else if (pauseButton == view) {
                controlDispatcher.dispatchSetPlayWhenReady(player, false)
                onPlayButtonClickedListener?.onPauseButtonClick()
            } else if (screenButton == view) {
                screenClickListener?.onScreenClick()
            }
        }

        /**
         * Callbacks with empty bodies leave the view unchanged. The refreshes come from the
         * callbacks below.
         */
        override fun onAvailableCommandsChanged(availableCommands: com.google.android.exoplayer2.Player.Commands) {

        }

        override fun onEvents(player: com.google.android.exoplayer2.Player, events: com.google.android.exoplayer2.Player.Events) {

        }

        override fun onIsLoadingChanged(isLoading: Boolean) {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onMediaItemTransition(mediaItem: com.google.android.exoplayer2.MediaItem?, reason: Int) {

        }

        override fun onMediaMetadataChanged(mediaMetadata: com.google.android.exoplayer2.MediaMetadata) {

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

        }

        override fun onPlaybackParametersChanged(playbackParameters: com.google.android.exoplayer2.PlaybackParameters) {

        }

        override fun onPlaybackStateChanged(playbackState: Int) {

        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

        }

        override fun onPlayerError(error: com.google.android.exoplayer2.PlaybackException) {

        }

        override fun onPlayerErrorChanged(error: com.google.android.exoplayer2.PlaybackException?) {

        }

        override fun onPositionDiscontinuity(oldPosition: com.google.android.exoplayer2.Player.PositionInfo, newPosition: com.google.android.exoplayer2.Player.PositionInfo, reason: Int) {

        }

        /**
         * Repeat and shuffle modes can change the window order, so navigation is re-evaluated.
         */
        override fun onRepeatModeChanged(repeatMode: Int) {
            updateNavigation()
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            updateNavigation()
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

        }

        override fun onStaticMetadataChanged(metadataList: MutableList<Metadata>) {

        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // This restarts or re-times the progress loop when playback starts or stops.
            updateProgress()
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // A new timeline can change seekability and the current window's duration.
            updateNavigation()
            updateTimeline()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // The state is stored before updateNavigation runs, because that method reads
            // currentState.
            currentState = playbackState
            updateLoadingIndicator()
            updateNavigation()
            updatePlayPauseButtons()
            updateProgress()
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // A seek or a window change can move to another window, so the duration and navigation
            // are recomputed.
            updateNavigation()
            updateTimeline()
        }

        override fun onSeekProcessed() {}
    }
}
