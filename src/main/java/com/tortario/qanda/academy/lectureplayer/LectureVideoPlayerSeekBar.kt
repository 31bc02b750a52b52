package com.tortario.qanda.academy.lectureplayer

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.tortario.qanda.academy.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import androidx.core.content.ContextCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/**
 * Time labels around a SeekBar whose progress and max are whole seconds. It follows player
 * callbacks and forwards seeks the user makes.
 */
class LectureVideoPlayerSeekBar(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs), SeekBar.OnSeekBarChangeListener, YouTubePlayerListener {

    companion object {
        const val defaultProgress: Int = 0
    }

    var youtubePlayerSeekBarListener: LectureVideoPlayerSeekBarListener? = null

    private val currentTimeView: TextView
    private val durationView: TextView
    private val seekBar: SeekBar

    private var isUserSeeking: Boolean = false
    private var isPlaying: Boolean = false
    /**
     * -1 means no seek is pending. Otherwise it holds the second the user released at while
     * playing.
     */
    private var pendingSeekPosition: Int = -1
    private var showSecondaryProgress = true

    val progress: Float
        get() = seekBar.progress.toFloat()

    init {
        // defaultProgress (0) doubles as defStyleAttr and defStyleRes.
        val themedAttrs: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LectureVideoPlayerSeekBar,
            defaultProgress, defaultProgress
        )

        val textSize = themedAttrs.getDimensionPixelSize(
            1,
            resources.getDimensionPixelSize(2131165503)
        )
        themedAttrs.recycle()
        val padding = resources.getDimensionPixelSize(2131165504)

        currentTimeView = TextView(context).apply {
            text = resources.getString(2132018349)
            setPadding(padding, defaultProgress, defaultProgress, defaultProgress)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            gravity = Gravity.CENTER_VERTICAL
        }

        durationView = TextView(context).apply {
            text = resources.getString(2132018349)
            setPadding(defaultProgress, defaultProgress, padding, defaultProgress)
            setTextColor(ContextCompat.getColor(context, 2131100022))
            gravity = Gravity.CENTER_VERTICAL
        }

        // Gets the same attrs as the layout, so XML styling also reaches the bar.
        seekBar = SeekBar(context, attrs, 0)

        setFontSize(textSize.toFloat())

        seekBar.setPadding(
            padding * 2,
            padding,
            padding * 2,
            padding
        )

        // -2 is WRAP_CONTENT. The bar takes the remaining width through weight 1.
        addView(currentTimeView, LayoutParams(-2, -2))
        addView(seekBar, LayoutParams(0, -2, 1f))
        addView(durationView, LayoutParams(-2, -2))
        gravity = Gravity.CENTER_VERTICAL
        seekBar.setOnSeekBarChangeListener(this)
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
        /* no-op */
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        if (isUserSeeking) {
            return
        }

        // While a seek is pending, position updates are dropped until their formatted time matches
        // the target, so the thumb does not jump back. A target of 0 is never held.
        if (pendingSeekPosition > 0 && TimeUtilities.formatTime(second) != TimeUtilities.formatTime(
                pendingSeekPosition.toFloat()
            )
        ) {
            return
        } else {
            pendingSeekPosition = -1
        }

        // Fractions are truncated, so 12.9 seconds shows as 12.
        seekBar.progress = second.toInt()
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        /* no-op */
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality,
    ) {
        /* no-op */
    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlaybackRate,
    ) {
        /* no-op */
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        /* no-op */
    }

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerState,
    ) {
        // Any state change cancels a pending seek.
        pendingSeekPosition = -1

        when (state) {
            PlayerState.ENDED -> isPlaying = false
            PlayerState.PAUSED -> isPlaying = false
            PlayerState.PLAYING -> isPlaying = true
            // A new video clears progress and max. The posted task runs after this callback
            // returns.
            PlayerState.UNSTARTED -> {
                seekBar.progress = 0
                seekBar.max = 0

                durationView.post { durationView.text = "" }
            }
            else -> {
            }
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        durationView.text = TimeUtilities.formatTime(duration)
        // Truncated, so a duration of 125.7 gives max 125.
        seekBar.max = duration.toInt()
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        /* no-op */
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
        if (showSecondaryProgress)
            // Scaled to max, so 0.5 with max 300 gives 150.
            seekBar.secondaryProgress = (loadedFraction * seekBar.max).toInt()
        else
            seekBar.secondaryProgress = 0
    }

    private fun setFontSize(textSize: Float) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from the theme.
        currentTimeView.setTextSize(0, textSize)
        durationView.setTextSize(0, textSize)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        currentTimeView.text = TimeUtilities.formatTime(progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isUserSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // A target is only held while playing. A paused seek needs no guard against stale updates.
        if (isPlaying) {
            pendingSeekPosition = seekBar.progress
        }

        youtubePlayerSeekBarListener?.onSeekRequested(seekBar.progress.toFloat())
        // Cleared after notifying, so position updates during the callback are still ignored.
        isUserSeeking = false
    }
}
