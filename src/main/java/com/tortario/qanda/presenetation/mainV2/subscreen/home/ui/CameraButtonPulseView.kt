/*
 * Draws two white circles from the view's center that grow to half its width while fading out, the
 * second starting 500 ms after the first. startRepeatingPulse and playSinglePulse both go through
 * setUpdateListener, which sets up and starts both animators only when neither is running. Each
 * animation frame calls invalidate, so onDraw reads each animator's current fraction to size and
 * fade its circle. stopAnimations ends both animators. onMeasure uses a 200 dp default when the
 * parent does not fix the size.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import base.app.common.util.dimension.DimensionUtils
import j1.s.a.a.b_2

class CameraButtonPulseView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        /**
         * Used as the repeat count for a single pulse: zero repeats, so each animator plays once.
         */
        const val IDLE_STATE = 0
    }

    private val pulsePaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    private val pulseAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val delayedPulseAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * A no-op default lets onDraw call the listener without a null check.
     */
    private var pulseListener: () -> Unit = { }

    private fun setUpdateListener(repeat: Boolean) {
        // Calls made while either animator is still running are ignored, so a repeating pulse
        // keeps repeating until stopAnimations is called.
        if (!pulseAnimator.isRunning && !delayedPulseAnimator.isRunning) {
            stopAnimations()

            pulseAnimator.repeatCount = if (repeat) ValueAnimator.INFINITE else IDLE_STATE
            delayedPulseAnimator.repeatCount = if (repeat) ValueAnimator.INFINITE else IDLE_STATE
            pulseAnimator.duration = 2000L
            delayedPulseAnimator.duration = 2000L
            pulseAnimator.interpolator = b_2()
            delayedPulseAnimator.interpolator = b_2()
            // Both animators run 2000 ms, so the 500 ms delay keeps the second ring a quarter
            // cycle behind the first.
            delayedPulseAnimator.startDelay = 500L

            // Clearing listeners first keeps exactly one invalidate listener per animator across
            // repeated calls.
            pulseAnimator.removeAllUpdateListeners()
            delayedPulseAnimator.removeAllUpdateListeners()
            pulseAnimator.addUpdateListener { invalidate() }
            delayedPulseAnimator.addUpdateListener { invalidate() }

            pulseAnimator.start()
            delayedPulseAnimator.start()
        }
    }

    fun startRepeatingPulse() {
        setUpdateListener(true)
    }

    fun playSinglePulse() {
        setUpdateListener(false)
    }

    fun stopAnimations() {
        // end() moves each animator to fraction 1, where onDraw computes alpha 0, so nothing
        // visible remains after the redraw.
        pulseAnimator.end()
        delayedPulseAnimator.end()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Runs on every draw pass in which the first animator's fraction is 0 and the view is
        // visible, so the listener can fire many times.
        if (pulseAnimator.animatedFraction == 0f && visibility == VISIBLE) {
            pulseListener()
        }
        canvas?.apply {
            val centerX = this@CameraButtonPulseView.width / 2f
            val centerY = this@CameraButtonPulseView.height / 2f
            // The radius comes from the width alone, so in a non-square view the circle reaches
            // the left and right edges.
            val maxRadius = this@CameraButtonPulseView.width / 2f

            val currentRadius = pulseAnimator.animatedFraction * maxRadius
            // Alpha falls from 178 to 0 as the fraction rises. For example, at fraction 0.5, 255 -
            // 127 = 128, and 128 × 0.7 = 89.6, which becomes 89.
            pulsePaint.alpha = ((255 - (pulseAnimator.animatedFraction * 255).toInt()) * 0.7f).toInt()
            drawCircle(centerX, centerY, currentRadius, pulsePaint)
        }

        canvas?.apply {
            val centerX = this@CameraButtonPulseView.width / 2f
            val centerY = this@CameraButtonPulseView.height / 2f
            val maxRadius = this@CameraButtonPulseView.width / 2f

            // While the second animator waits out its start delay, its fraction stays 0 and its
            // circle has radius 0.
            val currentRadius = delayedPulseAnimator.animatedFraction * maxRadius
            pulsePaint.alpha = ((255 - (delayedPulseAnimator.animatedFraction * 255).toInt()) * 0.7f).toInt()
            drawCircle(centerX, centerY, currentRadius, pulsePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = widthMeasureSpec
        var height = heightMeasureSpec
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val size = DimensionUtils.dpToPx(200)

        width = when (widthMode) {
            // AT_MOST and unrecognised modes use the 200 dp default. EXACTLY uses the parent's
            // size.
            MeasureSpec.AT_MOST -> size
            MeasureSpec.UNSPECIFIED -> width
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> size
        }
        height = when (heightMode) {
            MeasureSpec.AT_MOST -> size
            MeasureSpec.UNSPECIFIED -> height
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> size
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnPulseListener(onPulse: () -> Unit) {
        this.pulseListener = onPulse
    }
}
