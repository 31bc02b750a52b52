/*
 * Builds anti-aliased paints for free drawing. Fill mode gives a solid fill; otherwise the paint
 * is a rounded stroke with corner smoothing, and width, colour and alpha apply in both modes.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.ComposePathEffect
import android.graphics.CornerPathEffect
import android.graphics.Paint

object FreeDrawHelper {

    fun createPaint(color: Int, alpha: Int, strokeWidth: Float, fill: Boolean): Paint {
        val newPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        if (fill) {
            newPaint.style = Paint.Style.FILL
        } else {
            newPaint.strokeJoin = Paint.Join.ROUND
            newPaint.strokeCap = Paint.Cap.ROUND
            // The inner corner effect is applied first, then the outer one smooths the result
            // again.
            newPaint.pathEffect = ComposePathEffect(
                CornerPathEffect(100f),
                CornerPathEffect(100f)
            )
            newPaint.style = Paint.Style.STROKE
        }

        newPaint.strokeWidth = strokeWidth
        newPaint.color = color
        // Alpha is set after color because setting the color also replaces the alpha.
        newPaint.alpha = alpha
        return newPaint
    }
}
