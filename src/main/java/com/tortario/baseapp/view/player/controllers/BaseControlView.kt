/*
 * Implements an abstract FrameLayout of player controls that fades itself in and out over 200 ms
 * and keeps the play, pause, rewind and fast-forward buttons and a time bar in step with an
 * attached player. It turns button clicks, time-bar drags and media keys into seeks and play/pause
 * calls. One inner ComponentListener is handed to every button, the time bar and the player, and
 * routes their callbacks into updateButtons, updateNavigation, updateDuration and updateProgress.
 * Most of those updates do nothing unless the view is both visible and attached. updateProgress
 * reposts itself while playback continues, and a posted hideAction plus the hideAtMs deadline
 * drive auto-hiding.
 */
package com.tortario.baseapp.view.player.controllers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.exoplayer2.r
import com.google.android.exoplayer2.ui.d_2
import com.google.android.exoplayer2.util.a_2
import com.google.android.exoplayer2.util.f_2
import com.google.android.exoplayer2.y_2
import com.tortario.baseapp.view.player.QandaTimeBar
import java.util.Formatter
import java.util.Locale
import listener.OnPlayerControlViewButtonClickListener
import listener.ProgressChangedListener
import resources.R
import util.ContextUtils

abstract class BaseControlView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {

        init {
            xe.f0_2.a("goog.exo.ui")
        }

        /**
         * KEYCODE_MEDIA_PREVIOUS passes this check, so dispatchMediaKeyEvent returns true for it,
         * although its when has no branch for that key.
         */
        @SuppressLint("InlinedApi")
        private fun isMediaKeyCode(keyCode: Int): Boolean {
            return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                    || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
        }
    }

    /**
     * Every button setter attaches componentListener before storing the view, because
     * ComponentListener.onClick tells buttons apart by comparing the clicked view's identity with
     * these properties.
     */
    var rewindButton: View? = null
        set(value) {
            value?.setOnClickListener(componentListener)
            field = value
        }

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    interface ScreenClickListener {
        fun onScreenClick()
    }

    interface CloseClickListener {
        fun onCloseClick()
    }

    /**
     * A non-null listener puts the close icon on the toolbar and forwards navigation clicks to it;
     * null only removes the icon. Nothing happens to the toolbar if it has not been assigned yet.
     */
    fun setOnCloseClickListener(listener: CloseClickListener?) {
        closeClickListener = listener
        if (listener != null) {
            toolbar?.navigationIcon = ContextUtils.getDrawableCompat(context, R.drawable.ic_close)
            toolbar?.setNavigationOnClickListener { listener.onCloseClick() }
        } else {
            toolbar?.navigationIcon = null
        }
    }

    fun setOnControllerVisibilityChangedListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }

    fun setOnPlayButtonClickedListener(onPlayerControlViewButtonClickListener: OnPlayerControlViewButtonClickListener) {
        playButtonClickListener = onPlayerControlViewButtonClickListener
    }

    fun setOnProgressChangedListener(progressChangedListener: ProgressChangedListener) {
        progressListener = progressChangedListener
    }

    fun setOnScreenClickListener(listener: ScreenClickListener?) {
        screenClickListener = listener
    }

    private var progressListener: ProgressChangedListener? = null
    private var playButtonClickListener: OnPlayerControlViewButtonClickListener? = null
    var screenClickListener: ScreenClickListener? = null
    var closeClickListener: CloseClickListener? = null
    private var visibilityListener: VisibilityListener? = null
    /**
     * The setter hands componentListener to the bar through a before storing it, so a bar assigned
     * directly to the backing field would not be wired.
     */
    var timeBar: QandaTimeBar? = null
        set(value) {
            value?.a(componentListener)
            field = value
        }
    var playButton: View? = null
        set(value) {
            value?.setOnClickListener(componentListener)
            field = value
        }
    var pauseButton: View? = null
        set(value) {
            value?.setOnClickListener(componentListener)
            field = value
        }
    var fastForwardButton: View? = null
        set(value) {
            value?.setOnClickListener(componentListener)
            field = value
        }
    var screenButton: View? = null
        set(value) {
            value?.setOnClickListener(componentListener)
            field = value
        }
    var toolbar: Toolbar? = null
    var durationView: TextView? = null
    var positionView: TextView? = null
    /**
     * The two checks compare the calling thread's looper and the new player's E() with the main
     * looper. After the swap, updateAll redraws against the new player.
     */
    var player: r? = null
        set(value) {
            a_2.f(Looper.myLooper() == Looper.getMainLooper())
            a_2.a(
                value == null || value.E() == Looper.getMainLooper()
            )
            // Returning early on the same player keeps componentListener from being registered
            // with it a second time.
            if (field == value) {
                return
            }
            value?.x(componentListener)
            value?.M(componentListener)
            field = value
            updateAll()
        }

    /**
     * Set by the time-bar callbacks. While true, updateProgress leaves positionView alone, so the
     * dragged position shown by ComponentListener is not overwritten.
     */
    var scrubbing = false
    /**
     * When true, both show and hide skip their fade, so the controls stay in whatever visibility
     * they have.
     */
    var blockControlViewShow = false
    var showTimeoutMs = 0
        set(value) {
            field = value
            if (isVisibleView) {
                resetHideTimeout()
            }
        }
    private var attachedToWindow = false
    val rewindMs: Int
    var rewindFastForwardButtonEnabled = true
    val fastForwardMs: Int
    val timeBarMinUpdateIntervalMs: Int
    val buttonAlphaEnabled: Float
    val buttonAlphaDisabled: Float
    /**
     * Holds the last playbackState reported to ComponentListener.r, starting at -1.
     * updateNavigation disables rewind and fast forward when it equals 4.
     */
    var currentState = -1
    /**
     * Added to every position and buffered position in updateProgress. updateDuration resets it to
     * 0 and then recomputes it.
     */
    private var windowStartTimeMs = 0L
    /**
     * An absolute SystemClock.uptimeMillis deadline for auto-hiding. -9223372036854775807L means
     * that no hide is pending.
     */
    var hideAtMs: Long
    private var adGroupTimesMs : ArrayList<Long> = ArrayList()
    private var adGroupLabels : ArrayList<String> = ArrayList()
    val formatBuilder: StringBuilder
    val formatter: Formatter
    val period: y_2.b_2
    /**
     * A scratch object reused by every timeline.n call in this class, so each call overwrites the
     * window data read by the previous one.
     */
    val window: y_2.c_2
    val controlDispatcher: xe.c_2
    private val componentListener: ComponentListener
    private val updateProgressAction =
        Runnable { updateProgress() }
    val hideAction = Runnable { hide() }


    /**
     * A null times list clears both lists and ignores the labels. Otherwise the labels must match
     * the times in count. The caller's times list is kept by reference and not copied, and the
     * time bar is refreshed at once through updateDuration.
     */
    fun setAdGroupTimesMs(
        adGroupTimesMs: ArrayList<Long>?,
        adGroupLabels: ArrayList<String>?
    ) {
        if (adGroupTimesMs == null) {
            this.adGroupTimesMs = ArrayList()
            this.adGroupLabels = ArrayList()
        } else {
            val checkedLabels: ArrayList<String> = a_2.e(adGroupLabels)
            a_2.a(adGroupTimesMs.size == checkedLabels.size)
            this.adGroupTimesMs = adGroupTimesMs
            this.adGroupLabels = checkedLabels
        }
        updateDuration()
    }

    /**
     * Requires a player whose v() is neither 4 nor 1 and whose H() is true. With no player, the
     * play button is the one shown.
     */
    private fun shouldShowPauseButton(): Boolean {
        return player != null && player!!.v() != 4 && player!!.v() != 1 && player!!.H()
    }

    fun show() {
        if (!isVisibleView && !blockControlViewShow) {
            // The view is made VISIBLE at alpha 0 before updateAll runs, because updateButtons and
            // updateNavigation return early while the view is hidden.
            alpha = 0f
            visibility = VISIBLE
            updateAll()
            requestPlayPauseFocus()
            animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        visibilityListener?.onVisibilityChanged(true)
                    }
                })
                .start()
        }
        // This runs even when the view is already showing, so each call to show restarts the
        // auto-hide countdown.
        resetHideTimeout()
    }

    private fun updateAll() {
        updateButtons()
        updateNavigation()
        updateDuration()
    }

    /**
     * Looks up buffering_progress by id on every call. The spinner is shown only while player.v()
     * is 2, and it stays INVISIBLE, still taking its layout space, otherwise.
     */
    fun updateBufferingView() {
        if (player?.v() == 2)
            findViewById<View>(R.id.buffering_progress).visibility = View.VISIBLE
        else
            findViewById<View>(R.id.buffering_progress).visibility = View.INVISIBLE
    }

    fun updateNavigation() {
        if (!isVisibleView || !attachedToWindow) {
            return
        }
        var enableRewind = false
        var enableFastForward = false
        var enableSeeking = false
        val player: r? = player
        if (player != null) {
            val timeline = player.f()
            // An empty timeline, or player.o() returning true, leaves seeking and both skip
            // buttons disabled.
            if (!timeline.q() && !player.o()) {
                val windowIndex = player.d()
                timeline.n(windowIndex, window)
                enableSeeking = window.h
                // Both skip buttons need seeking allowed (window.h), a positive step and no state
                // 4, either from the player or as last reported to currentState.
                // rewindFastForwardButtonEnabled can then still veto them in setViewEnabled.
                enableRewind =
                    enableSeeking && rewindMs > 0 && player.v() != 4 && currentState != 4
                enableFastForward = enableSeeking && fastForwardMs > 0 && player.v() != 4 && currentState != 4
            }
        }
        setViewEnabled(enableRewind && rewindFastForwardButtonEnabled, rewindButton)
        setViewEnabled(
            enableFastForward && rewindFastForwardButtonEnabled,
            fastForwardButton
        )
        timeBar?.setEnabled(enableSeeking)
    }

    private fun updateButtons() {
        if (!isVisibleView || !attachedToWindow) {
            return
        }
        // When v() is 2, both play and pause are hidden, and the buffering spinner from
        // updateBufferingView takes their place.
        if (player != null && player!!.v() == 2) {
            playButton!!.visibility = View.GONE
            pauseButton!!.visibility =
                View.GONE
            return
        }
        val shouldShowPauseButton = shouldShowPauseButton()
        // If the button about to be hidden holds focus, focus moves to the button being shown, so
        // keyboard and remote users do not lose it.
        var requestPlayPauseFocus = false
        if (playButton != null) {
            requestPlayPauseFocus = requestPlayPauseFocus or (shouldShowPauseButton && playButton!!.isFocused)
            playButton?.setVisibility(if (shouldShowPauseButton) View.GONE else View.VISIBLE)
        }
        if (pauseButton != null) {
            requestPlayPauseFocus =
                requestPlayPauseFocus or (!shouldShowPauseButton && pauseButton!!.isFocused)
            pauseButton?.setVisibility(if (shouldShowPauseButton) View.VISIBLE else View.GONE)
        }
        if (requestPlayPauseFocus) {
            requestPlayPauseFocus()
        }
    }

    private fun updateProgress() {
        if (!attachedToWindow) {
            return
        }
        var position: Long = 0
        var bufferedPosition: Long = 0
        if (player != null) {
            // The player's l() and T() values are offset by windowStartTimeMs before they reach
            // the views.
            position = windowStartTimeMs + player!!.l()
            bufferedPosition = windowStartTimeMs + player!!.T()
        }
        if (positionView != null && !scrubbing) {
            positionView!!.text = f_2.b0(formatBuilder, formatter, position)
        }
        if (timeBar != null) {
            timeBar!!.setPosition(position)
            timeBar!!.setBufferedPosition(bufferedPosition)
        }
        // Removing the pending tick first keeps only one updateProgressAction queued, however many
        // callbacks call this method.
        removeCallbacks(updateProgressAction)
        val playbackState = if (player == null) 1 else player!!.v()
        if (player != null && player!!.isPlaying) {
            var delayMs: Long = 1000
            if (timeBar != null) {
                delayMs = timeBar!!.getPreferredUpdateDelay()
            }
            // Aligns the next tick to the next whole second of position. For example, at 2350 ms
            // with a preferred delay of 1000, min(1000, 650) gives 650.
            delayMs = Math.min(delayMs, 1000 - position % 1000)
            val playbackSpeed = player!!.c().a

            // At speed 2.0 the 650 ms becomes 325 before being passed to f_2.s with 200 and 1000.
            // A speed of 0 or less falls back to 1000 ms.
            postDelayed(
                updateProgressAction,
                f_2.s(
                    if (playbackSpeed > 0) (delayMs / playbackSpeed).toLong() else 1000L,
                    timeBarMinUpdateIntervalMs.toLong(),
                    1000
                )
            )
            progressListener?.onProgressChanged(position)
        } else if (playbackState != 4 && playbackState != 1) {
            postDelayed(updateProgressAction, 1000)
        }
    }

    /**
     * Returns at once without a player. With an empty timeline, both the duration and
     * windowStartTimeMs stay 0.
     */
    private fun updateDuration() {
        val player: r = this.player ?: return
        var durationUs: Long = 0
        windowStartTimeMs = 0L
        val timeline = player.f()
        if (!timeline.q()) {
            val windowIndex = player.d()
            windowStartTimeMs = xe.b_2.d(0)
            timeline.n(windowIndex, window)
            durationUs += window.n
        }
        val durationMs: Long = xe.b_2.d(durationUs)
        if (durationView != null) {
            durationView!!.text = f_2.b0(formatBuilder, formatter, durationMs)
        }
        if (timeBar != null) {
            timeBar!!.setDuration(durationMs)
            // The ad group lists set through setAdGroupTimesMs are pushed to the bar here, with
            // their size as the count.
            timeBar!!.setAdGroups(adGroupTimesMs, adGroupLabels, adGroupTimesMs.size)
        }
        updateProgress()
    }

    private fun setViewEnabled(enabled: Boolean, view: View?) {
        if (view == null) {
            return
        }
        view.isEnabled = enabled
        // buttonAlphaDisabled is 0, so a disabled button turns fully transparent while staying
        // VISIBLE and keeping its place in the layout.
        view.alpha = if (enabled) buttonAlphaEnabled else buttonAlphaDisabled
        view.visibility = VISIBLE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return (dispatchMediaKeyEvent(event)
                || super.dispatchKeyEvent(event))
    }

    /**
     * A finger-down cancels the pending hide, and lifting the finger restarts the full timeout, so
     * the controls never hide during a touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideAction)
        } else if (ev.action == MotionEvent.ACTION_UP) {
            resetHideTimeout()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns false with no player or a non-media key, so the event continues to
     * super.dispatchKeyEvent.
     */
    fun dispatchMediaKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val player: r = player ?: return false
        if (!isMediaKeyCode(keyCode)) {
            return false
        }
        // Fast forward and rewind act on every ACTION_DOWN, including auto-repeats of a held key.
        // The other keys act only on the first press.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                fastForward(player)
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                rewind(player)
            } else if (event.repeatCount == 0) {
                when (keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> controlDispatcher.m(
                        player,
                        !player.H()
                    )
                    KeyEvent.KEYCODE_MEDIA_PLAY -> controlDispatcher.m(player, true)
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> controlDispatcher.m(player, false)
                    KeyEvent.KEYCODE_MEDIA_NEXT -> next(player)
                }
            }
        }
        // Any media key is consumed once a player is set, including ACTION_UP events and keys that
        // took no action.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        // resetHideTimeout records a deadline even while detached but does not post it then. For
        // example, with hideAtMs 10000 and uptime 7000, the remaining 3000 ms are posted; a
        // deadline already past hides the controls at once.
        if (hideAtMs != -9223372036854775807L) {
            val delayMs = hideAtMs - SystemClock.uptimeMillis()
            if (delayMs <= 0) {
                hide()
            } else {
                postDelayed(hideAction, delayMs)
            }
        } else if (isVisibleView) {
            resetHideTimeout()
        }
        updateAll()
    }

    /**
     * Both posted runnables are dropped so no progress tick or hide runs while detached.
     * onAttachedToWindow reschedules them later.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        removeCallbacks(updateProgressAction)
        removeCallbacks(hideAction)
    }

    /**
     * Both skips are allowed only when player.s() is true and the step is positive. They then
     * delegate to seekBy with ±10000 ms.
     */
    private fun rewind(player: r) {
        if (player.s() && rewindMs > 0) {
            seekBy(player, (-rewindMs).toLong())
        }
    }

    private fun fastForward(player: r) {
        if (player.s() && fastForwardMs > 0) {
            seekBy(player, fastForwardMs.toLong())
        }
    }

    /**
     * If Q() gives -1, the current window is seeked again only when its i flag is set. Otherwise
     * the key does nothing.
     */
    private fun next(player: r) {
        val timeline = player.f()
        if (timeline.q() || player.o()) {
            return
        }
        val windowIndex = player.d()
        val nextWindowIndex = player.Q()
        if (nextWindowIndex != -1) {
            seekTo(player, nextWindowIndex, -9223372036854775807L)
        } else if (timeline.n(windowIndex, window).i) {
            seekTo(player, windowIndex, -9223372036854775807L)
        }
    }

    /**
     * Clamps the target into range, for example 4000 − 10000 becomes 0. It is capped at
     * getDuration() unless that returns the sentinel -9223372036854775807L.
     */
    private fun seekBy(player: r, offsetMs: Long) {
        var positionMs = player.getCurrentPosition() + offsetMs
        val durationMs: Long = player.getDuration()
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs)
        }
        positionMs = Math.max(positionMs, 0)
        seekTo(player, player.d(), positionMs)
    }

    /**
     * Maps a position onto later windows, starting from the current one. With window lengths 5000
     * and 3000 and position 6000, the first window is skipped, leaving 1000 in the second. Past
     * the last window, the position is capped at that window's length.
     */
    private fun seekToPosition(player: r, position: Long) {
        var windowIndex: Int
        var positionMs: Long = position
        val timeline = player.f()
        if (!timeline.q()) {
            val windowCount = timeline.p()
            windowIndex = player.d()
            while (true) {
                val windowIndexDurationMs = timeline.n(windowIndex, window).d()
                if (positionMs < windowIndexDurationMs) {
                    break
                } else if (windowIndex == windowCount - 1) {
                    positionMs = windowIndexDurationMs
                    break
                }
                positionMs -= windowIndexDurationMs
                windowIndex++
            }
        } else {
            windowIndex = player.d()
        }
        // If controlDispatcher.b declines the seek, updateProgress redraws the bar from the
        // player.
        if (!seekTo(player, windowIndex, positionMs)) {
            updateProgress()
        }
    }

    private fun seekTo(player: r, windowIndex: Int, positionMs: Long): Boolean {
        return controlDispatcher.b(player, windowIndex, positionMs)
    }

    fun hide()
    {
        if (isVisibleView && !blockControlViewShow) {
            alpha = 1f
            animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        visibilityListener?.onVisibilityChanged(false)
                    }

                    // Visibility becomes GONE only when the fade ends, which also disables the
                    // time bar and clears any pending hide and its deadline.
                    override fun onAnimationEnd(animator: Animator) {
                        visibility = GONE
                        timeBar?.setEnabled(false)
                        removeCallbacks(hideAction)
                        hideAtMs = -9223372036854775807L
                    }
                })
                .start()
            // In landscape orientation the time bar's cue bubble is also hidden. This happens at
            // the start of the fade, not at its end.
            val mConfiguration: Configuration = resources.configuration
            val rotation: Int = mConfiguration.orientation

            if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                timeBar?.hideCueBubble()
            }
        }
    }

    /**
     * For example, with showTimeoutMs 5000 and uptime 20000, hideAtMs becomes 25000. A timeout of
     * 0 or less disables auto-hiding.
     */
    private fun resetHideTimeout() {
        removeCallbacks(hideAction)
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs
            if (attachedToWindow) {
                postDelayed(hideAction, showTimeoutMs.toLong())
            }
        } else {
            hideAtMs = -9223372036854775807L
        }
    }

    private val isVisibleView: Boolean
        get() = visibility == VISIBLE

    /**
     * Focuses whichever of play or pause shouldShowPauseButton says is currently displayed.
     */
    protected fun requestPlayPauseFocus() {
        val shouldShowPauseButton = shouldShowPauseButton()
        if (!shouldShowPauseButton && playButton != null) {
            playButton!!.requestFocus()
        } else if (shouldShowPauseButton && pauseButton != null) {
            pauseButton!!.requestFocus()
        }
    }

    internal inner class ComponentListener : r.c_2, d_2.a_2, View.OnClickListener {
        override fun onClick(view: View) {
            val player: r = player ?: return
            if (view === fastForwardButton) {
                fastForward(player)
            } else if (view === rewindButton) {
                rewind(player)
            } else if (view === playButton) {
                // In state 4, the play button first seeks the current window with the sentinel
                // position and reports a replay. In every case it then calls controlDispatcher.m
                // with true.
                if (player.v() == 4) {
                    seekTo(player, player.d(), -9223372036854775807L)

                    playButtonClickListener?.onReplayClicked()
                } else {
                    playButtonClickListener?.onPlayPauseClicked(true)
                }
                controlDispatcher.m(player, true)

            } else if (view === pauseButton) {
                controlDispatcher.m(player, false)
                playButtonClickListener?.onPlayPauseClicked(false)
            } else if (view === screenButton) {
                screenClickListener?.onScreenClick()
            }
        }

        override fun a(timeBar: d_2, position: Long) {
            if (positionView != null) {
                positionView!!.text = f_2.b0(formatBuilder, formatter, position)
            }
        }

        /**
         * Clears scrubbing in every case, but seeks and refreshes the buttons only when the drag
         * was not canceled and a player exists.
         */
        override fun b(timeBar: d_2, position: Long, canceled: Boolean) {
            scrubbing = false
            if (!canceled && player != null) {
                seekToPosition(player!!, position)
                updateButtons()
            }
        }

        override fun c(timeBar: d_2, position: Long) {
            scrubbing = true
            if (positionView != null) {
                positionView!!.text = f_2.b0(formatBuilder, formatter, position)
            }
        }

        /**
         * Records the state before the refreshes, because updateNavigation reads currentState.
         */
        override fun r(playWhenReady: Boolean, playbackState: Int) {
            currentState = playbackState

            updateBufferingView()
            updateNavigation()
            updateButtons()
            updateProgress()
        }

        /**
         * Timeline-related callbacks refresh the navigation and the duration. The repeat and
         * shuffle callbacks below refresh only the navigation.
         */
        override fun o(timelineChangeReason: Int) {
            updateNavigation()
            updateDuration()
        }

        override fun y0(repeatMode: Int) {
            updateNavigation()
        }

        override fun S(shuffleModeEnabled: Boolean) {
            updateNavigation()
        }

        override fun w1(timeline: y_2, manifest: Any?, reason: Int) {
            updateNavigation()
            updateDuration()
        }

        /**
         * Refreshes progress so the buffered position redraws when loading changes.
         */
        override fun W1(isLoading: Boolean) {
            updateProgress()
        }
    }

    /**
     * Fixes the step sizes at 10000 ms, the shortest progress tick at 200 ms and the disabled
     * button alpha at 0. A single Formatter over formatBuilder is shared by every time label.
     */
    init {
        hideAtMs = -9223372036854775807L
        rewindMs = 10000
        fastForwardMs = 10000
        timeBarMinUpdateIntervalMs = 200
        buttonAlphaEnabled = 1.0f
        buttonAlphaDisabled = 0.0f

        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
        period = y_2.b_2()
        window = y_2.c_2()
        controlDispatcher = com.google.android.exoplayer2.f_2()
        componentListener = ComponentListener()

        // Set through its setter, which restarts the timer only if the view is already VISIBLE at
        // construction.
        showTimeoutMs = 5000
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        timeBar?.a(componentListener)
    }
}
