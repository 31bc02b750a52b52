/*
 * Draws a fixed prefix, read from the view's tag, in front of the typed text of an edit field.
 * Measuring widens the left padding by the prefix's text width, and drawing paints the prefix into
 * the gap that padding leaves.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

class PrefixEditText(context: Context, attrs: AttributeSet) : CEditText(context, attrs) {
    var prefixWidth = -1f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The tag must hold a String, or the cast throws.
        val prefix: String = tag as String

        paint.color = context.resources.getColor(2131099658)

        canvas.drawText(
                prefix,
                prefixWidth,
                getLineBounds(0, null).toFloat(),
                paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The -1 sentinel makes this run once; running it again would add the prefix width on top
        // of the padding already set. Example: compoundPaddingLeft 24 and glyph widths summing to
        // 30 give a left padding of 54, with the prefix drawn from x 24.
        if (prefixWidth == -1f) {
            val prefix: String = tag as String

            val prefixLength = prefix.length
            val widths = FloatArray(prefixLength)
            var prefixWidthSum = 0f
            paint.getTextWidths(prefix, widths)
            for (i in 0 until prefixLength) {
                prefixWidthSum += widths[i]
            }
            prefixWidth = compoundPaddingLeft.toFloat()
            setPadding(prefixWidth.plus(prefixWidthSum).toInt(), paddingTop, paddingRight, paddingBottom)
        }
    }
}
