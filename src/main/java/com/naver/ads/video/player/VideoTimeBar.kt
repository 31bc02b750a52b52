/*
 * Draws a horizontal playback bar in three layers: the whole unplayed track, the buffered part
 * over it, and the played part on top. As a progress listener it stores duration, position and
 * buffered position, then recomputes the buffered and played rectangles, which triggers a redraw.
 * onLayout sets the track rectangle that updateRects scales against, so progress only shows
 * correctly after layout. onDraw only reads the rectangles and paints. Colours, bar height and
 * corner radius come from XML attributes with resource defaults, and the colours and radius can be
 * changed later through setters.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.naver.ads.video.VideoAdState
import compat.ColorCompat
import core.ProgressListener
import playback.ProgressUpdate
import util.DisplayUtils

internal class VideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs), ProgressListener {

    /**
     * The track spans the padded width at barHeight and is centred vertically; the played and
     * buffered rects are copies of it with the right edge moved to their progress point.
     */
    private val trackRect = RectF()
    private val playedRect = RectF()
    private val bufferedRect = RectF()

    internal val playedPaint = Paint()
    internal val bufferedPaint = Paint()
    internal val unplayedPaint = Paint()
    /**
     * Fixed once init runs; used both as the measured height and as the track height.
     */
    private val barHeight: Int

    private var cornerRadius: Int
    /**
     * Progress values in ProgressUpdate units; a duration of zero or less means no progress is
     * drawn.
     */
    private var duration = 0L
    private var position = 0L
    private var bufferedPosition = 0L

    init {
        // Each attribute falls back to a default colour resource, or to a dp size converted to
        // pixels: 4 dp for bar height and 2 dp for corner radius.
        val styleArray = context.obtainStyledAttributes(attrs, R.styleable.VideoTimeBar)

        with(playedPaint) {
            color = styleArray.getColor(R.styleable.VideoTimeBar_nvaTimeBar_played_color,
                ColorCompat.getColor(context, R.color.nva_color_played_default))
        }
        with(bufferedPaint) {
            color = styleArray.getInt(R.styleable.VideoTimeBar_nvaTimeBar_buffered_color,
                ColorCompat.getColor(context, R.color.nva_color_buffered_default))
        }
        with(unplayedPaint) {
            color = styleArray.getInt(R.styleable.VideoTimeBar_nvaTimeBar_unplayed_color,
                ColorCompat.getColor(context, R.color.nva_color_unplayed_default))
        }

        barHeight = styleArray.getDimensionPixelSize(R.styleable.VideoTimeBar_nvaTimeBar_barHeight,
            DisplayUtils.dpToPixels(context, 4.0f).toInt())
        cornerRadius = styleArray.getDimensionPixelSize(R.styleable.VideoTimeBar_nvaTimeBar_corner_radius,
            DisplayUtils.dpToPixels(context, 2.0f).toInt())
        // The styled attribute array is released once every value has been read and must not be
        // used after this.
        styleArray.recycle()
    }

    private fun updateRects() {
        bufferedRect.set(trackRect)
        playedRect.set(trackRect)

        if (duration > 0) {
            // Example: a track from 10 to 210 (width 200), duration 1000 and buffered 250 gives
            // 200*250/1000 = 50, so right = 60. The buffered edge is cut to whole pixels, while
            // the played edge keeps its fraction. Both are clamped to the track's right edge when
            // a position exceeds the duration.
            val bufferedRight = (trackRect.width() * bufferedPosition / duration).toInt() + trackRect.left
            bufferedRect.right = if (bufferedRight > trackRect.right) trackRect.right else bufferedRight

            val playedRight = trackRect.width() * position / duration + trackRect.left
            playedRect.right = if (playedRight > trackRect.right) trackRect.right else playedRight

        } else {
            // Without a positive duration both bars collapse to zero width, so onDraw skips them.
            playedRect.right = trackRect.left
            bufferedRect.right = trackRect.left
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // A negative or zero radius is treated as square corners.
        val roundedCorner = if (0 < cornerRadius) cornerRadius.toFloat() else 0f
        val trackHeight = trackRect.height()
        // Rebuilds the bar's top and bottom from its centre and height, which gives the same
        // values as the track's own edges.
        val top = trackRect.centerY() - trackHeight / 2
        val bottom = top + trackHeight
        // With no duration, only the plain unplayed track is drawn.
        if (duration <= 0) {
            canvas.drawRect(trackRect.left, trackRect.top, trackRect.right, trackRect.bottom, unplayedPaint)
        } else {
            if (trackRect.left < trackRect.right) {
                canvas.drawRect(trackRect.left, top, trackRect.right, bottom, unplayedPaint)
            }
            if (trackRect.left < bufferedRect.right) {
                // The radii go in x,y pairs clockwise from top-left. The left corners stay square
                // and the right ones are rounded, except when the bar reaches the track's end, so
                // a full bar ends flush.
                val corners = FloatArray(8)
                corners[0] = 0.0f
                corners[1] = 0.0f
                corners[2] = if (trackRect.right == bufferedRect.right) 0.0f else roundedCorner
                corners[3] = if (trackRect.right == bufferedRect.right) 0.0f else roundedCorner
                corners[4] = if (trackRect.right == bufferedRect.right) 0.0f else roundedCorner
                corners[5] = if (trackRect.right == bufferedRect.right) 0.0f else roundedCorner
                corners[6] = 0.0f
                corners[7] = 0.0f

                val bufferedPath = Path()
                val b = RectF(trackRect.left, top, bufferedRect.right, bottom)
                bufferedPath.addRoundRect(b, corners, Path.Direction.CW)
                canvas.drawPath(bufferedPath, bufferedPaint)
            }
            // The played bar is drawn last so it covers the buffered bar on the part they share.
            if (trackRect.left < playedRect.right) {
                val corners = FloatArray(8)
                corners[0] = 0.0f
                corners[1] = 0.0f
                corners[2] = if (trackRect.right == playedRect.right) 0.0f else roundedCorner
                corners[3] = if (trackRect.right == playedRect.right) 0.0f else roundedCorner
                corners[4] = if (trackRect.right == playedRect.right) 0.0f else roundedCorner
                corners[5] = if (trackRect.right == playedRect.right) 0.0f else roundedCorner
                corners[6] = 0.0f
                corners[7] = 0.0f

                val progressPath = Path()
                val b = RectF(trackRect.left, top, playedRect.right, bottom)
                progressPath.addRoundRect(b, corners, Path.Direction.CW)
                canvas.drawPath(progressPath, playedPaint)
            }
        }
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centres the bar in the view height: a 20 px tall view with a 4 px bar gives barY 8.
        val barY = (bottom - top - barHeight) / 2.0f
        val start = paddingLeft.toFloat()
        val end = (right - left - paddingRight).toFloat()
        trackRect.set(start, barY, end, barY + barHeight)
        // The track changed, so both progress rectangles are rebuilt from it.
        updateRects()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height defaults to barHeight. EXACTLY uses the given size; AT_MOST caps it (bar 12,
        // limit 8 gives 8); UNSPECIFIED keeps barHeight. Width always takes the spec size.
        var height = barHeight

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode != MeasureSpec.UNSPECIFIED && (heightMode == MeasureSpec.EXACTLY || height > heightSize)) {
            height = heightSize
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    fun setBufferedColor(@ColorInt bufferedColor: Int) {
        bufferedPaint.color = bufferedColor
        invalidate()
    }

    /**
     * Takes effect on the next draw; the rectangles do not depend on the radius, so no recompute
     * is needed.
     */
    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setPlayedColor(@ColorInt playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    fun setUnplayedColor(@ColorInt unplayedColor: Int) {
        unplayedPaint.color = unplayedColor
        invalidate()
    }

    override fun update(state: VideoAdState, progressUpdate: ProgressUpdate, isBuffering: Boolean) {
        // The EMPTY update resets all three values to zero, which hides both bars; other updates
        // are copied as given and updateRects clamps any overshoot. The state and isBuffering
        // arguments are not read.
        if (progressUpdate == ProgressUpdate.EMPTY) {
            duration = 0
            position = 0
            bufferedPosition = 0
        } else {
            duration = progressUpdate.duration
            position = progressUpdate.position
            bufferedPosition = progressUpdate.bufferedPosition
        }
        updateRects()
    }
}
