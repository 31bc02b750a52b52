/*
 * Linearly interpolates each edge of a rect and writes the result into one shared RectF, so no new
 * rect is allocated per frame.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.animation.TypeEvaluator
import android.graphics.RectF

class RectFEvaluator(val reuseRectF: RectF) : TypeEvaluator<RectF> {

    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {

        // At fraction 0.25, a left edge going from 0 to 100 gives 25.
        val left = startValue.left + (endValue.left - startValue.left) * fraction
        val top = startValue.top + (endValue.top - startValue.top) * fraction
        val right = startValue.right + (endValue.right - startValue.right) * fraction
        val bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction

        reuseRectF.set(left, top, right, bottom)
        // Callers get the same instance every time and must copy it to keep a value.
        return reuseRectF
    }
}
