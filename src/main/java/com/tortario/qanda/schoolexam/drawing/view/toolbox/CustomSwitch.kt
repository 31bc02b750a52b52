/*
 * Draws a two-state toggle as a rounded track with a circular thumb, taking both the thumb
 * position and the track color from one ValueAnimator. The animator blends the off color into the
 * on color. Its animatedFraction places the thumb between the left and right ends, and its
 * animatedValue colors the track, so onDraw reads all of its state from it. setChecked either
 * jumps the animator straight to an end or plays it forward or backward, and releasing a touch
 * toggles through setChecked before calling performClick.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.resolveColorAttr
import com.tortario.qanda.schoolexam.R

class CustomSwitch(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var thumbColor: Int
    /**
     * Gap in pixels between the thumb and the track edge on every side, so the thumb diameter is
     * the height minus twice this value.
     */
    private var thumbMargin: Int
    private var trackOffColor: Int
    private var trackOnColor: Int
    private var cornerRadius: Int
    /**
     * Assigning this property directly only stores the value: it does not move the animator or
     * redraw, so the switch only changes on screen through setChecked.
     */
    var checked = false

    private val trackPaint: Paint
    private val thumbPaint: Paint
    private val animator: ValueAnimator

    fun setChecked(checked: Boolean, animate: Boolean) {
        if (!animate) {
            this.checked = checked
            // Play time 0 gives animatedFraction 0 and the duration gives 1, so the next onDraw
            // shows the final thumb position and color with no animation.
            animator.currentPlayTime = if (checked) animator.duration else 0
            invalidate()
        } else {
            // While an animation is still playing, the whole request is ignored, including the new
            // checked value, so taps within the 150 ms run are dropped.
            if (!animator.isStarted && !animator.isRunning) {
                this.checked = checked

                if (checked) {
                    animator.start()
                } else {
                    // reverse plays from the animator's current position back to fraction 0, which
                    // is the left thumb and the off color.
                    animator.reverse()
                }
            }
        }
    }

    init {
        // Attributes are read by position 0 to 4, so these indices must follow the attribute order
        // of the CustomSwitch styleable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitch)
        thumbColor = typedArray.getColor(0, Color.WHITE)
        thumbMargin =
            typedArray.getDimensionPixelSize(1, dpToPx(2))
        trackOffColor = typedArray.getColor(
            2, Color.parseColor("#E9E9EA")
        )
        trackOnColor = typedArray.getColor(
            3, if (isInEditMode) {
                Color.parseColor("#FF5500")
            } else {
                context.resolveColorAttr(com.tortario.qanda.schoolexam.R.attr.colorPrimary)
            }
        )
        cornerRadius =
            typedArray.getDimensionPixelSize(4, dpToPx(16))
        typedArray.recycle()

        // Built after the colors are resolved because it captures both track colors; every frame
        // calls invalidate so that onDraw repaints.
        animator =
            ValueAnimator.ofObject(ArgbEvaluator(), trackOffColor, trackOnColor).apply {
                duration = 150
                addUpdateListener { invalidate() }
            }

        // track paint
        trackPaint = Paint().apply {
            color = trackOffColor
            style = Paint.Style.FILL
        }

        // thumb paint
        thumbPaint = Paint().apply {
            color = thumbColor
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Example: a height of 32 px and a margin of 2 px give a thumb diameter of 28 px.
        val thumbSize = height - thumbMargin * 2

        if (thumbSize < 0) {
            throw IllegalStateException("thumb size can not be minus")
        }

        // Integer division, so an odd thumb size rounds the radius down.
        val thumbRadius = thumbSize / 2
        val thumbCenterY = (thumbMargin + thumbRadius)
        val thumbStartX = (thumbMargin + thumbRadius).toFloat()
        val thumbEndX = width.toFloat() - (thumbMargin + thumbRadius)

        val initThumbX: Float
        val endThumbX: Float

        val animationPercent = animator.animatedFraction

        initThumbX = thumbStartX
        endThumbX = thumbEndX

        // Example: width 51, height 32, margin 2 gives radius 14, a start of 16 and an end of 35;
        // a fraction of 0.5 puts the thumb at 25.5.
        val thumbX = initThumbX + (endThumbX - initThumbX) * animationPercent

        // Falls back to the off color whenever animatedValue is not an Int.
        trackPaint.color = animator.animatedValue as? Int ?: trackOffColor

        // track
        canvas?.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(), cornerRadius.toFloat(),
            cornerRadius.toFloat(), trackPaint
        )

        // thumb
        canvas?.drawCircle(
            thumbX, thumbCenterY.toFloat(), thumbRadius.toFloat(), thumbPaint
        )
    }

    /**
     * EXACTLY uses the given size, and AT_MOST ignores the bound and uses the 51x32 dp default.
     * Any other mode throws, so the view needs either a fixed size or wrap_content inside a
     * bounded parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> {
                MeasureSpec.getSize(widthMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                dpToPx(51)
            }
            else -> {
                throw Error("Width not fixed")
            }
        }

        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                MeasureSpec.getSize(heightMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                dpToPx(32)
            }
            else -> {
                throw Error("Width not fixed")
            }
        }

        // If the width were smaller than the height, the thumb's end position would lie left of
        // its start.
        if (width < height) throw Error("height can not be bigger than width")

        // The layout preview always reports the default size, but only after the checks above have
        // passed.
        if (isInEditMode) {
            setMeasuredDimension(dpToPx(51), dpToPx(32)); return
        }
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_UP toggles the switch; returning true for every event keeps the rest of the
        // gesture coming to this view after ACTION_DOWN.
        if (event?.action == MotionEvent.ACTION_UP) {
            setChecked(!checked, true)
            performClick()
        }
        return true
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
