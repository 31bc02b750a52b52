/*
 * Draws two concentric filled circles that grow from the center while fading, the second trailing
 * the first by 500 ms, as a repeating pulse. init starts both animators through setUpdateListener.
 * Each animation frame calls invalidate, and onDraw reads each animator's animatedFraction to get
 * radius and alpha. onDraw also runs the listener from setOnPulseListener when the primary
 * fraction is 0 and the view is visible, so setOnPulseListener must be called before the view is
 * first drawn.
 */
package com.tortario.qanda.mainV2.home.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.tortario.qanda.R
import dimens.dp
import u4.b_2

class CameraButtonPulseView(
    context: Context,
) : View(context) {
    private lateinit var paint: Paint
    private lateinit var primaryAnimator: ValueAnimator
    private lateinit var secondaryAnimator: ValueAnimator

    private lateinit var onPulse : () -> Unit

    /**
     * The alpha set here is overwritten before each circle is drawn.
     */
    init {
        paint = Paint().apply {
            color = context.getColor(R.color.blue_500)
            alpha = (255 * 0.7f).toInt()
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // Only animatedFraction is read, so the 255 to 0 values are not used for drawing.
        primaryAnimator = ValueAnimator.ofInt(255, 0)
        secondaryAnimator = ValueAnimator.ofInt(255, 0)

        setUpdateListener(true)
    }

    private fun setUpdateListener(repeat : Boolean) {
        // Does nothing while either animator runs, so a second call cannot restart or reconfigure
        // a pulse in progress.
        if (!primaryAnimator.isRunning && !secondaryAnimator.isRunning) {
            stopAnimations()
            // -1 is ValueAnimator.INFINITE, so repeat true pulses until stopAnimations ends them.
            primaryAnimator.repeatCount = if (repeat) -1 else 0
            secondaryAnimator.repeatCount = if (repeat) -1 else 0
            primaryAnimator.duration = 2000
            secondaryAnimator.duration = 2000
            primaryAnimator.interpolator = b_2()
            secondaryAnimator.interpolator = b_2()
            // Only the secondary ring is delayed, so it starts 500 ms after the primary and then
            // keeps its own 2000 ms cycle.
            secondaryAnimator.startDelay = 500
            // Clearing first keeps repeated setup from stacking duplicate invalidate listeners.
            primaryAnimator.removeAllUpdateListeners()
            secondaryAnimator.removeAllUpdateListeners()
            primaryAnimator.addUpdateListener {
                invalidate()
            }
            secondaryAnimator.addUpdateListener {
                invalidate()
            }

            primaryAnimator.start()
            secondaryAnimator.start()
        }
    }

    fun stopAnimations() {
        // end() jumps each animator to its last frame, where animatedFraction is 1, so the next
        // draw paints full-size circles with alpha 0 and nothing shows.
        primaryAnimator.end()
        secondaryAnimator.end()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The fraction is 0 at the start of the primary animation, which serves as the pulse
        // signal; hidden views do not report it.
        if (primaryAnimator.animatedFraction == 0.0f) {
            if (visibility == VISIBLE) {
                onPulse?.invoke()
            }
        }
        // Radius is half the width times the fraction, and alpha is 0.7 times (255 minus 255 times
        // the fraction). At fraction 0.5 that gives radius width/4 and alpha (255 - 127) * 0.7 =
        // 89. The shared paint is changed inside each call, so alpha is set right before its own
        // circle.
        canvas?.drawCircle(width / 2f, height / 2f, (width / 2f) * primaryAnimator.animatedFraction, paint.apply { alpha = ((255 - (255 * primaryAnimator.animatedFraction).toInt()) * 0.7f).toInt() })
        canvas?.drawCircle(width / 2f, height / 2f, (width / 2f) * secondaryAnimator.animatedFraction, paint.apply { alpha = ((255 - (255 * secondaryAnimator.animatedFraction).toInt()) * 0.7f).toInt() })

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var finalWidth = 0
        var finalHeight = 0
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST ignores the parent's limit and uses 200.dp, as does any other mode; EXACTLY
        // takes the given size.
        finalWidth = when (widthSpecMode) {
            MeasureSpec.AT_MOST -> {
                200.dp
            }
            MeasureSpec.UNSPECIFIED -> {
                widthMeasureSpec
            }
            MeasureSpec.EXACTLY -> {
                widthSpecSize
            }
            else -> {
                200.dp
            }
        }
        finalHeight = when (heightSpecMode) {
            MeasureSpec.AT_MOST -> {
                200.dp
            }
            MeasureSpec.UNSPECIFIED -> {
                heightMeasureSpec
            }
            MeasureSpec.EXACTLY -> {
                heightSpecSize
            }
            else -> {
                200.dp
            }
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    fun setOnPulseListener(onPulse: (() -> Unit)) {
        this.onPulse = onPulse
    }

    companion object
}
