/*
 * Lays out the current time, a seek bar that fills the space between, and the duration, and keeps
 * them in step with a YouTube player by acting as its listener. The bar's progress and max are
 * counted in whole seconds. Player callbacks move the thumb, while a user drag is reported on
 * release to youtubePlayerSeekBarListener. The tracking flag and seekTarget stop player updates
 * from fighting the user: tracking blocks them during a drag, and seekTarget blocks them until the
 * player reaches a position chosen while playing.
 */
package com.tortario.qanda.study.academy.lectureplayer

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortario.qanda.study.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

class LectureVideoPlayerSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), YouTubePlayerListener, SeekBar.OnSeekBarChangeListener {

    /**
     * A value of -1 means no pending seek. Otherwise it holds the second, in seek bar units, that
     * the player must reach before its updates move the thumb again.
     */
    private var seekTarget = -1
    /**
     * Set from onStateChange and read on release to decide whether to wait for the seek to land.
     */
    private var playing = false
    private var tracking = false
    private var showSecondaryProgress = true

    var youtubePlayerSeekBarListener: LectureVideoPlayerSeekBarListener? = null
    private val currentTimeText: TextView = TextView(context)
    private val durationText: TextView = TextView(context)
    private val seekBar: SeekBar = SeekBar(context, attrs, 0)

    private fun setFontSize(size: Float) {
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    companion object {
        private val DEFAULT_VALUE = 0
    }

    init {
        val styleable =
            context.theme.obtainStyledAttributes(attrs, R.styleable.LectureVideoPlayerSeekBar, 0, 0)
        val defaultTextSize =
            resources.getDimensionPixelSize(2131165503)
        val textSizeDimension =
            styleable.getDimensionPixelSize(1, defaultTextSize)
        // The typed array is recycled as soon as the text size is read and must not be used after
        // this.
        styleable.recycle()
        val leftRightPaddingDimension =
            resources.getDimensionPixelSize(2131165504)

        currentTimeText.text = resources.getString(2132018294)
        currentTimeText.setPadding(
            leftRightPaddingDimension, 0, 0, 0
        )
        currentTimeText.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.white
            )
        )
        currentTimeText.gravity = Gravity.CENTER_VERTICAL

        durationText.text = resources.getString(2132018294)
        durationText.setPadding(
            0, 0, leftRightPaddingDimension, 0
        )
        durationText.setTextColor(
            ContextCompat.getColor(
                context,
                2131100014
            )
        )
        durationText.gravity = Gravity.CENTER_VERTICAL
        setFontSize(textSizeDimension.toFloat())
        seekBar.setPadding(
            leftRightPaddingDimension * 2,
            leftRightPaddingDimension,
            leftRightPaddingDimension * 2,
            leftRightPaddingDimension
        )
        addView(
            currentTimeText,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        // Width 0 with weight 1 gives the bar all the space left after the two wrap-content texts.
        addView(
            seekBar,
            LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1f
            )
        )
        addView(
            durationText,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        gravity = Gravity.CENTER_VERTICAL
        seekBar.setOnSeekBarChangeListener(this)
    }

    fun getProgress(): Float {
        return seekBar.progress.toFloat()
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {}

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        // Example: after a release at 90 while playing, seekTarget is 90, so a report of 40.3 is
        // dropped. Once a reported second formats the same as 90, the target clears and the bar
        // follows again. A target of 0 never holds updates back, since only targets above zero are
        // checked.
        if (tracking) return
        // After a seek, ignore player updates until the player reaches the requested position
        if (seekTarget > 0 && TimeUtilities.formatTime(second) != TimeUtilities.formatTime(
                seekTarget.toFloat()
            )
        ) return

        seekTarget = -1
        seekBar.progress = second.toInt()
    }

    override fun onDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        durationText.text = TimeUtilities.formatTime(duration)
        // Duration is truncated to whole seconds, so 125.7 becomes a max of 125; this fixes the
        // units used by progress and seeks.
        seekBar.max = duration.toInt()
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}

    override fun onLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
        if (showSecondaryProgress) {
            // The buffered share is scaled to the bar, so 0.25 of a max of 600 gives 150.
            seekBar.secondaryProgress = (loadedFraction * seekBar.max).toInt()
        } else {
            seekBar.secondaryProgress = DEFAULT_VALUE
        }
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {}

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        // Any state change drops a pending seek, so the next reported second is accepted again.
        seekTarget = -1
        when (state) {
            PlayerConstants.PlayerState.ENDED -> {
                playing = false
            }
            PlayerConstants.PlayerState.PLAYING -> {
                playing = true
            }
            PlayerConstants.PlayerState.PAUSED -> {
                playing = false
            }
            PlayerConstants.PlayerState.UNSTARTED -> {
                // UNSTARTED empties the bar until onDuration sets a new max. The time text is
                // reset through a task posted to the UI queue.
                seekBar.progress = DEFAULT_VALUE
                seekBar.max = DEFAULT_VALUE
                durationText.post { currentTimeText.text = TimeUtilities.formatTime(0f) }
            }
            else -> {
            }
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // This runs for both user drags and player updates, so the time text follows the thumb
        // while dragging.
        currentTimeText.text = TimeUtilities.formatTime(progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        tracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The target is kept only while playing; when paused, the next reported second is accepted
        // at once.
        if (playing) {
            seekTarget = seekBar.progress
        }
        youtubePlayerSeekBarListener?.seekTo(seekBar.progress.toFloat())
        // Tracking is cleared only after the seek request is sent, so player updates resume after
        // it.
        tracking = false
    }

}
