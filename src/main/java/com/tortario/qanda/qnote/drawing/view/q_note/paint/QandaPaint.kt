/*
 * Defines Paint subclasses that share round caps and joins, stroke style, anti-aliasing, dithering
 * and bitmap filtering. Most expose one shared instance through a @JvmField companion field, so
 * Java callers read it as a static field. Because these instances are shared, changing a property
 * on one changes it for every caller that draws with it.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.paint

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint

import com.tortario.qanda.core.graphics.dpToPxSystem

abstract class QandaPaint : Paint() {


    /**
     * Runs before each subclass's apply block, so a subclass can override these defaults, as the
     * fill paint does with its style.
     */
    init {
        strokeCap = Cap.ROUND
        strokeJoin = Join.ROUND
        style = Style.STROKE
        isAntiAlias = true
        isDither = true
        isFilterBitmap = true
    }

    class EraseStrokePaint : QandaPaint() {
        companion object {
            @JvmField
            val instance = EraseStrokePaint().apply {
                style = Style.STROKE
                color = Color.parseColor("#CCD3D3D3")
                // The width starts as 1 dp and is converted to pixels by dpToPxSystem.
                strokeWidth = 1f.dpToPxSystem()
            }
        }
    }
    class EraseFillPaint : QandaPaint() {
        companion object {
            @JvmField
            val instance = EraseFillPaint().apply {
                style = Style.FILL
                color = Color.parseColor("#CCFFFFFF")
            }
        }
    }

    class DrawPaint : QandaPaint() {
        companion object {
            @JvmField
            val instance = DrawPaint()
        }
    }

    class PenPaint : QandaPaint() {
        companion object {
            @JvmField
            val instance = PenPaint()
        }
    }

    class TestPaint : QandaPaint() {
        companion object {
            init {
                TestPaint()
            }

        }
    }


    class LassoPaint : QandaPaint() {
        companion object {
            @JvmField
            val instance = LassoPaint().apply {
                color = Color.BLACK
                strokeWidth = 3f
                // Dashes alternate 15 px drawn with a 10 px gap, starting at phase 0.
                pathEffect = DashPathEffect(floatArrayOf(15f, 10f), 0f)
            }
        }
    }

    class LassoRectPaint : QandaPaint() {
        companion object {
            @JvmField
            val instance = LassoRectPaint().apply {
                color = Color.parseColor("#FF6800")
                strokeWidth = 1f
            }
        }
    }
}
