/*
 * A span that draws text in a given Typeface. For styles the old paint had but the new typeface
 * lacks, it fakes them with fake bold or a text skew.
 */
package com.tortario.timer.presentation.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

internal class CustomTypefaceSpan(newType: Typeface) : TypefaceSpan("") {

    private val mTypeface: Typeface

    companion object {
        private fun applyTypefaceStyle(paint: Paint, typeface: Typeface) {
            // A paint without a typeface of its own (null) draws in the default, normal style.
            val oldStyle: Int = paint.typeface?.style ?: Typeface.NORMAL

            // Keeps only the style bits the new face doesn't supply; e.g. old BOLD_ITALIC (3) with
            // a BOLD face (1) leaves 3 and ~1 = 2, so only italic is faked.
            val fakeStyle = oldStyle and typeface.style.inv()
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }

            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = typeface
        }
    }

    init {
        mTypeface = newType
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypefaceStyle(ds, mTypeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint, mTypeface)
    }
}
