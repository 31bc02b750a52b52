/*
 * A progress bar for reward video playback, drawn as a horizontal strip with an empty layer, a
 * buffered segment, a played segment and a circle at the reward point. As a ProgressListener,
 * update copies duration, play and buffer positions from each ProgressUpdate and calls
 * updateRects, which turns those times into pixel edges inside trackRect and invalidates. onLayout
 * places trackRect as a barHeight-tall strip centred vertically, and onDraw paints the layers from
 * those rectangles. setRewardPosition only stores the value, so the marker shows on the next
 * redraw.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.naver.ads.video.VideoAdState
import com.naver.gfpsdk.mediation.nda.R
import compat.ColorCompat
import player.ProgressListener
import utils.DisplayUtils
import video.ProgressUpdate

internal class RewardVideoTimeBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr),
    ProgressListener {
    private val trackRect = RectF()
    private val playedRect = RectF()
    private val bufferedRect = RectF()

    private val playedPaint = Paint()
    private val bufferPaint = Paint()
    private val emptyPaint = Paint()

    private var duration: Long = 0L
    private var playPosition: Long = 0L
    private var bufferPosition: Long = 0L
    private var rewardPosition: Long = 0L
    /**
     * Bar height in pixels, used both as the preferred measured height and as the height of
     * trackRect.
     */
    private val barHeight: Int = (DisplayUtils.dpToPixelSize(context, barHeightDp))

    init {
        playedPaint.color = ColorCompat.getColor(context, R.color.gfp__ad__reward_video_time_bar_playing)
        bufferPaint.color = ColorCompat.getColor(context, R.color.gfp__ad__reward_video_time_bar_buff)
        emptyPaint.color = ColorCompat.getColor(context, R.color.gfp__ad__reward_video_time_bar_def)

        // Equal top and bottom padding; drawTrack subtracts both from the strip height, so the
        // drawn segments are thinner than barHeight.
        val padding = DisplayUtils.dpToPixels(context, verticalPaddingDp).toInt()
        setPadding(0, padding, 0, DisplayUtils.dpToPixels(context, verticalPaddingDp).toInt())
    }

    internal fun setRewardPosition(reward: Long) {
        rewardPosition = reward
    }

    private fun drawRewardMarker(canvas: Canvas) {
        // No marker while the duration is unknown, when no reward point is set, or when the reward
        // point equals the full duration.
        if (duration > 0L && rewardPosition > 0L && duration != rewardPosition) {
            // X is the reward fraction times the track width, e.g. reward 15000 of 30000 on a 600
            // px track gives 300; the radius is half the strip height.
            val rewardX = trackRect.width() * (rewardPosition.toFloat() / duration)
            canvas.drawCircle(rewardX, trackRect.centerY(), trackRect.height() / 2f, playedPaint)
        }
    }

    private fun updateRects() {
        bufferedRect.set(trackRect)
        playedRect.set(trackRect)
        if (duration > 0L) {
            // Buffered width is truncated to whole pixels, e.g. 600 px, buffer 10000 of 30000
            // gives 200; the played width below keeps its fraction.
            val buffered = (trackRect.width() * bufferPosition / duration).toInt()
            val bufferedRight = trackRect.left + buffered
            // Clamp to the track end so positions past the duration never draw outside the bar.
            bufferedRect.right = if (bufferedRight > trackRect.right) {
                trackRect.right
            } else {
                bufferedRight
            }
            val played = (trackRect.width() * playPosition / duration).toFloat()
            val playedRight = trackRect.left + played
            playedRect.right = if (playedRight > trackRect.right) {
                trackRect.right
            } else {
                playedRight
            }
        } else {
            // Without a duration, both segments collapse to zero width at the track start.
            bufferedRect.right = trackRect.left
            playedRect.right = trackRect.left
        }
        invalidate()
    }

    private fun drawTrack(canvas: Canvas) {
        // Segments use the strip height minus the padding, centred on the strip.
        val trackHeight = trackRect.height() - paddingTop - paddingBottom
        val trackPaddingTop = trackRect.centerY() - trackHeight / 2
        val trackPaddingBottom = trackPaddingTop + trackHeight

        // With no duration, the whole strip is painted in the empty colour at full bar height.
        if (duration <= 0) {
            // 기본 트랙
            canvas.drawRect(trackRect.left, trackRect.top, trackRect.right, trackRect.bottom, emptyPaint)
            return
        }

        // 기본 트랙
        var drawLeft = if (trackRect.left < bufferedRect.right) bufferedRect.right else trackRect.left
        // The empty layer starts after whichever of the buffered and played edges is further
        // right, so layers never overlap.
        drawLeft = if (drawLeft < playedRect.right) playedRect.right else drawLeft
        if (drawLeft < trackRect.right) {
            canvas.drawRect(drawLeft, trackPaddingTop, trackRect.right, trackPaddingBottom, emptyPaint)
        }

        // 버퍼 트랙
        drawLeft = if (bufferedRect.left < playedRect.right) playedRect.right else bufferedRect.left
        // Only the buffered part beyond the played edge is painted in the buffer colour.
        if (bufferedRect.right > drawLeft) {
            canvas.drawRect(drawLeft, trackPaddingTop, bufferedRect.right, trackPaddingBottom, bufferPaint)
        }

        // 재생 트랙
        if (playedRect.width() > 0) {
            canvas.drawRect(playedRect.left, trackPaddingTop, playedRect.right, trackPaddingBottom, playedPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawTrack(canvas)
        // Drawn after the track so the circle sits on top of the segments.
        drawRewardMarker(canvas)
        canvas.restore()
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Top of the strip, centred in the view's height, e.g. height 20 and bar 10 give 5.
        val progressYCenter = ((b - t - barHeight) / 2f)
        trackRect[paddingLeft.toFloat(), progressYCenter, (r - l - paddingRight).toFloat()] = progressYCenter + barHeight
        updateRects()
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var height = 0
        // EXACTLY uses the given size, AT_MOST caps barHeight at the limit, UNSPECIFIED uses
        // barHeight; width always takes the spec's size.
        height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> if (barHeight <= heightSize) barHeight else heightSize
            MeasureSpec.UNSPECIFIED -> barHeight
            else -> heightSize
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun update(state: VideoAdState, progressUpdate: ProgressUpdate, muted: Boolean) {
        // NOT_READY resets all times to zero, which empties both segments and hides the marker.
        if (progressUpdate == ProgressUpdate.NOT_READY) {
            duration = 0L
            playPosition = 0L
            bufferPosition = 0L
        } else {
            duration = progressUpdate.duration
            playPosition = progressUpdate.position
            bufferPosition = progressUpdate.bufferedPosition
        }
        updateRects()
    }

    companion object {
        private const val barHeightDp = 5f
        private const val verticalPaddingDp = 2f
    }
}
