/*
 * Defines shared Paint singletons for drawing. The base class's init sets round caps and joins,
 * stroke style, anti-aliasing, dithering and bitmap filtering. Each object then keeps those
 * defaults or overrides style, color, width or dash in its own init block, which runs after the
 * base init so its values win. Because each paint is a single object, a change made through one
 * caller is seen by every other caller.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.paint

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.tortario.qanda.core.graphics.dpToPx

abstract class QandaPaint() : Paint() {
    init {
        strokeCap = Cap.ROUND
        strokeJoin = Join.ROUND
        style = Style.STROKE
        isAntiAlias = true
        isDither = true
        isFilterBitmap = true
    }

    /**
     * PenPaint, DrawPaint and TestPaint add nothing to the base defaults, so callers must set
     * color and width before use.
     */
    object PenPaint : QandaPaint()

    object DrawPaint : QandaPaint()

    object TestPaint : QandaPaint()

    object EraseFillPaint : QandaPaint() {
        init {
            style = Style.FILL
            color = Color.parseColor("#CCFFFFFF")
        }
    }

    object EraseStrokePaint : QandaPaint() {
        init {
            style = Style.STROKE
            color = Color.parseColor("#CCD3D3D3")
            // Width is one density-independent pixel converted to pixels, so the outline keeps the
            // same visual thickness on every screen density.
            strokeWidth = dpToPx(1f)
        }
    }

    object LassoPaint : QandaPaint() {
        init {
            color = Color.BLACK
            strokeWidth = 3f
            // Draws a dashed outline with 15px dashes and 10px gaps, starting at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(15f, 10f), 0f)
        }
    }

    object LassoRectPaint : QandaPaint() {
        init {
            color = Color.parseColor("#FF6800")
            strokeWidth = 1f
        }
    }

}
