/*
 * Draws an animated loading spinner: a round-capped stroked arc plus a filled dot at the arc's
 * start angle. onBoundsChange derives the stroke width, inset and track radius from the bounds
 * width. draw reads startAngle and sweepAngle, which the animators built in init rewrite on each
 * frame before calling invalidateSelf. The start-angle and sweep sets play together inside
 * animatorSet, whose listener reruns it after it ends unless it was cancelled.
 */
package com.tortario.qanda.design.drawable

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.PathInterpolator
import kotlin.math.cos
import kotlin.math.sin

class LoadingIndicatorDrawable : Drawable(), Animatable {
    private var strokeWidth = 0f
    private var inset = 0f
    private var trackRadius = 0f

    private var sweepAngle = 0f
    private var startAngle = -90F

    private val animatorSet: AnimatorSet
    private val arcPaint: Paint
    private val dotPaint: Paint

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        // Example: a 100 px wide bounds gives strokeWidth 31.121, inset 15.5605 and trackRadius
        // 34.4395, so the arc's centre line runs half a stroke in from the edge and the stroke
        // stays inside the bounds.
        strokeWidth = bounds.width() * 0.31121F
        inset = strokeWidth * 0.5F
        trackRadius = (bounds.width() * 0.5F) - inset

        arcPaint.strokeWidth = strokeWidth
    }

    override fun draw(canvas: Canvas) {
        // Draw arc
        canvas.drawArc(
            /*left = */ bounds.left + inset,
            /*top = */ bounds.top + inset,
            /*right = */ bounds.right - inset,
            /*bottom = */ bounds.bottom - inset,
            /*startAngle = */ startAngle,
            /*sweepAngle = */ sweepAngle,
            /*useCenter = */ false,
            /*paint = */ arcPaint,
        )
        // Draw dot
        val startAngleDegree = Math.toRadians(startAngle.toDouble()).toFloat()
        // The angle is converted to radians for cos and sin; at -90 degrees cos is 0 and sin is
        // -1, so the dot sits trackRadius above the centre, with a radius of half the stroke to
        // match the round cap.
        val cx = bounds.exactCenterX() + trackRadius * cos(startAngleDegree)
        val cy = bounds.exactCenterY() + trackRadius * sin(startAngleDegree)

        canvas.drawCircle(
            /* cx = */ cx,
            /* cy = */ cy,
            /* radius = */ inset,
            /* paint = */ dotPaint,
        )
    }

    override fun start() {
        // Cancelling first makes a running set restart from the beginning, and the reset values
        // are what draws before the first animator update.
        animatorSet.cancel()
        this.startAngle = -90F
        this.sweepAngle = 0F
        animatorSet.start()
    }

    override fun stop() {
        animatorSet.cancel()
        this.startAngle = -90F
        this.sweepAngle = 0F
        // No animator is left to request a frame, so this shows the reset state.
        invalidateSelf()
    }

    override fun isRunning(): Boolean {
        return animatorSet.isRunning
    }

    companion object {
        val interpolator = PathInterpolator(0.85F, 0.10F, 0.32F, 1.00F)!!
    }

    init {
        val animatorSet = AnimatorSet()
        // Restart the whole animation whenever it ends, looping it
        animatorSet.addListener(object : Animator.AnimatorListener {
            // onAnimationEnd also fires after a cancel, so this flag keeps stop() from relaunching
            // the loop.
            private var cancelled = false

            override fun onAnimationEnd(animator: Animator) {
                if (!cancelled) animator.start()
            }

            override fun onAnimationStart(animator: Animator) { cancelled = false }
            override fun onAnimationCancel(animator: Animator) { cancelled = true }
            override fun onAnimationRepeat(animator: Animator) {}
        })
        this.animatorSet = animatorSet

        this.arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xff000000.toInt()
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
        this.dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xffff5500.toInt()
        }

        val arcSet = AnimatorSet().apply {
            playSequentially(
                ValueAnimator.ofFloat(-90F, 450F).apply {
                    duration = 1145L
                    addUpdateListener { animator: ValueAnimator ->
                        startAngle = ((animator.animatedValue as Float) % 360F)
                        invalidateSelf()
                    }
                    setInterpolator(LoadingIndicatorDrawable.interpolator) // 1.5 turns
                },
                ValueAnimator.ofFloat(90F, 630F).apply {
                    duration = 1145L
                    setInterpolator(LoadingIndicatorDrawable.interpolator)
                    addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animator: ValueAnimator) {
                            startAngle = ((animator.animatedValue as Float) % 360F)
                            invalidateSelf()
                        }
                    })
                },
            )
        }
        val rotationSet = AnimatorSet().apply {
            playSequentially(
                ValueAnimator.ofFloat(0F, -360F).apply {
                    duration = 1145L
                    setInterpolator(LoadingIndicatorDrawable.interpolator)
                    addUpdateListener { animator: ValueAnimator ->
                        sweepAngle = animator.animatedValue as Float
                        invalidateSelf()
                    }
                },
                ValueAnimator.ofFloat(360F, 0F).apply {
                    duration = 1145L
                    setInterpolator(LoadingIndicatorDrawable.interpolator)
                    addUpdateListener { animator: ValueAnimator ->
                        sweepAngle = animator.animatedValue as Float
                        invalidateSelf()
                    }
                },
            )
        }
        animatorSet.playTogether(arcSet, rotationSet)
    }
}
