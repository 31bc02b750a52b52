/*
 * Linearly interpolates each edge of a RectF between start and end by the fraction; at fraction
 * 0.5, a left edge going from 0 to 100 gives 50.
 */
package com.tortario.qanda.baseapp.ui.crop.single

import android.animation.TypeEvaluator
import android.graphics.RectF

internal class RectEvaluator(
    val reuseRectF: RectF
) : TypeEvaluator<RectF> {
    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        val left =
            startValue.left + (endValue.left - startValue.left) * fraction
        val top =
            startValue.top + (endValue.top - startValue.top) * fraction
        val right =
            startValue.right + (endValue.right - startValue.right) * fraction
        val bottom =
            startValue.bottom + (endValue.bottom - startValue.bottom) * fraction
        // Writes into the single reuseRectF, so every call returns the same object and a caller
        // must copy it to keep a value.
        reuseRectF.set(left, top, right, bottom)
        return reuseRectF
    }
}
