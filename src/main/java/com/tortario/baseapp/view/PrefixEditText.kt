/*
 * An edit field that paints the String held in its tag in front of the typed text. The first
 * measure widens the left padding by the prefix's width, and each draw paints the prefix in the
 * space freed. The tag must be a String before the first measure.
 */
package com.tortario.baseapp.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.tortario.qanda.R

class PrefixEditText(context: Context, attrs: AttributeSet) : CEditText(context, attrs) {
    /**
     * -1 marks the prefix as not yet measured. Afterwards it holds the x where the prefix is
     * drawn.
     */
    private var prefixWidth = -1f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val pre = tag as String
        val c = paint
        c.color = context.resources.getColor(R.color.C_4A4A4A)
        canvas.drawText(pre, prefixWidth, getLineBounds(0, null).toFloat(), c)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Runs once. For example, glyph widths 10 and 12 with a compound left padding of 16 draw
        // the prefix at x 16 and set the left padding to 38.
        if (prefixWidth == -1f) {
            val pre = tag as String
            var prefixWidth2 = 0f
            val cwidth = FloatArray(pre.length)
            paint.getTextWidths(pre, cwidth)
            for (aCwidth in cwidth) {
                prefixWidth2 += aCwidth
            }

            prefixWidth = compoundPaddingLeft.toFloat()

            setPadding(
                (prefixWidth2 + prefixWidth).toInt(),
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }

    }
}
