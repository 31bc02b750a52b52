/*
 * Moves the overlay's crop rect toward a fixed target rect on every animator frame.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.animation.ValueAnimator
import android.graphics.RectF

class RectAnimatorUpdateListener(
    private val overlay: CropOverlayView, val left: Float, val top: Float, val right: Float, val bottom: Float) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The start value is the overlay's current cropRect on every frame, and the target is
        // rebuilt from the stored edges on each call.
        overlay.rectEvaluator.evaluate(
                animation.animatedFraction,
                overlay.cropRect,
                RectF(
                        left,
                        top,
                        right,
                        bottom
                )
        )
        // postInvalidate schedules a redraw and can also be called off the UI thread.
        overlay.postInvalidate()
    }
}
