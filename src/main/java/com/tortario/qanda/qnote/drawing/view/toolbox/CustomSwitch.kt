/*
 * Draws a toggle whose thumb slides along a rounded track while the track fades from the off color
 * to the on color. One ValueAnimator holds the shared state. Its animated ARGB value colors the
 * track and its animated fraction places the thumb, so onDraw reads both from it on every frame.
 * setChecked either plays the animator forward or back, or jumps it to an end, and a touch release
 * toggles through the animated path.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.qnote.R

class CustomSwitch(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Runs from trackOffColor to trackOnColor, and its fraction also sets the thumb position, so
     * color and motion stay in step.
     */
    private val animator: ValueAnimator
    private val trackPaint: Paint
    private val thumbPaint: Paint

    /**
     * Assigning this property directly does not move the animator, so the drawing only follows
     * changes made through setChecked.
     */
    var checked: Boolean = false
    private var thumbColor: Int = -1
    private var padding: Int = dpToPx(2)
    private var trackOffColor: Int = Color.parseColor("#E9E9EA")
    /**
     * In layout preview a fixed color is used instead of resolving the theme's colorPrimary.
     */
    private var trackOnColor: Int = if (isInEditMode) {
        Color.parseColor("#FF5500")
    } else context.getThemeValue(R.attr.colorPrimary)
    private var cornerRadius: Int = dpToPx(16)


    init {
        // attribute indices within R.styleable.CustomSwitch
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitch)
        thumbColor = ta.getColor(0, thumbColor)
        padding = ta.getDimensionPixelSize(1, padding)
        trackOffColor = ta.getColor(2, trackOffColor)
        trackOnColor = ta.getColor(3, trackOnColor)
        cornerRadius = ta.getDimensionPixelSize(4, cornerRadius)
        // The TypedArray is recycled only after every attribute value has been read into a field.
        ta.recycle()

        // Built after the attributes are read so that its end colors are the styled ones. Later
        // changes to the color fields would not reach it.
        animator = ValueAnimator.ofObject(ArgbEvaluator(), trackOffColor, trackOnColor).apply {
            duration = 150
            addUpdateListener { invalidate() }
        }
        trackPaint = Paint().apply {
            color = trackOffColor
            style = Paint.Style.FILL
        }
        thumbPaint = Paint().apply {
            color = thumbColor
            style = Paint.Style.FILL
        }
    }

    /**
     * While an animation is starting or running, an animated request is dropped and checked keeps
     * its value. Otherwise start plays off to on and reverse plays on to off. Without animation
     * the play time jumps straight to the end or the start.
     */
    fun setChecked(checked: Boolean, animate: Boolean) {
        if (animate) {
            if (!animator.isStarted && !animator.isRunning) {
                this.checked = checked
                if (checked) animator.start() else animator.reverse()
            }
        } else {
            this.checked = checked
            animator.setCurrentPlayTime(if (checked) animator.duration else 0)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With height 20, padding 2 and width 32, thumbSize is 16 and the radius is 8. The thumb
        // center is at y 10, and x runs from 10 to 22, so at fraction 0.5 it sits at 16.
        val thumbSize = height - padding * 2
        // Padding larger than half the height makes this size negative, and the draw fails.
        if (thumbSize < 0) {
            throw IllegalStateException("thumb size can not be minus")
        }
        val thumbRadius = thumbSize / 2
        val thumbVerticalCenter = padding + thumbRadius
        val mStartX = (padding + thumbRadius).toFloat()
        val mEndX = width - (padding + thumbRadius).toFloat()
        val thin = thumbVerticalCenter.toFloat()
        val thumbHorizontalCenter: Float = mStartX + animator.animatedFraction * (mEndX - mStartX)
        // Falls back to the off color when the animator has no Int value yet.
        trackPaint.color = animator.animatedValue as? Int ?: trackOffColor
        // The track fills the whole view, and the thumb is drawn after it so it lies on top.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            trackPaint
        )
        canvas.drawCircle(thumbHorizontalCenter, thin, thumbRadius.toFloat(), thumbPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)

        // The desired size is always used in edit mode and whenever a dimension is AT_MOST, so
        // wrap_content gives 32 by 20 dp even when more room is offered.
        val desiredWidth = dpToPx(32)
        val desiredHeight = dpToPx(20)
        val width: Int
        val height: Int
        // Only EXACTLY and AT_MOST are handled, and UNSPECIFIED in either dimension throws. For
        // example, width EXACTLY 300 with height AT_MOST gives 300 wide by 20 dp tall.
        when (specWidthMode) {
            MeasureSpec.EXACTLY -> {
                width = MeasureSpec.getSize(widthMeasureSpec)
                height = when (specHeightMode) {
                    MeasureSpec.AT_MOST -> {
                        desiredHeight
                    }
                    MeasureSpec.EXACTLY -> {
                        MeasureSpec.getSize(heightMeasureSpec)
                    }
                    else -> {
                        throw Error("Width not fixed")
                    }
                }
            }
            MeasureSpec.AT_MOST -> {
                width = desiredWidth
                height = when (specHeightMode) {
                    MeasureSpec.AT_MOST -> {
                        desiredHeight
                    }
                    MeasureSpec.EXACTLY -> {
                        MeasureSpec.getSize(heightMeasureSpec)
                    }
                    else -> {
                        throw Error("Width not fixed")
                    }
                }
            }
            else -> {
                throw Error("Width not fixed")
            }
        }
        // The thumb is sized from the height, so the view must be at least as wide as it is tall.
        if (width < height) {
            throw Error("height can not be bigger than width")
        }
        if (isInEditMode) {
            setMeasuredDimension(desiredWidth, desiredHeight)
        } else {
            setMeasuredDimension(width, height)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true for every event keeps the gesture coming here until the release. The
        // toggle fires on any release wherever the finger is. performClick runs even when an
        // animation in progress causes the toggle to be dropped.
        if (event?.action == MotionEvent.ACTION_UP) {
            setChecked(!checked, true)
            performClick()
        }
        return true
    }
}
