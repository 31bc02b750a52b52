/*
 * Draws its text itself on a single line with a filled bar under the first match of a regex taken
 * from the attributes. init compiles the pattern, finds the match in the text present at
 * construction and measures the bar's start and width. onDraw reuses those values without
 * recomputing them.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.tortario.baseapp.R

import java.util.regex.Matcher
import java.util.regex.Pattern

class UnderlineTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    private var underlineRegex: String = ""
    private val prefixBounds = Rect()
    private val matchBounds = Rect()
    private var underlinePaint = Paint()
    private var underlineColor: Int = 0
    private var pattern: Pattern? = null
    private var matcher: Matcher? = null
    private var hasMatch: Boolean = false
    private var matchStartX: Float = 0f
    private var matchWidth: Float = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView, 0, 0)

        underlineColor = a.getColor(0, 0)
        underlineRegex = a.getString(1) ?: ""

        a.recycle()

        pattern = Pattern.compile(underlineRegex)
        matcher = pattern?.matcher(text)
        // Only the first match in the construction-time text is measured; later text changes do
        // not move the bar.
        hasMatch = matcher?.find() ?: false

        if (hasMatch) {
            paint.getTextBounds(text.toString(), 0, matcher?.start() ?: 0, prefixBounds)
            // measureText gives the advance width of the text before the match, which becomes the
            // bar's left edge.
            matchStartX = paint.measureText(text.toString(), 0, matcher?.start() ?: 0)

            paint.getTextBounds(text.toString(), matcher?.start() ?: 0, matcher?.end() ?: 0, matchBounds)
            // The width comes from the glyph bounds of the match, which can differ slightly from
            // its advance width.
            matchWidth = matchBounds.width().toFloat()
        }

        underlinePaint.apply {
            color = underlineColor
            strokeWidth = textSize / 3f
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (hasMatch) {
            // The bar is 10 px tall and centred on the baseline used below; height 60 and textSize
            // 30 put the baseline at 45 and the bar from 40 to 50.
            canvas.drawRect(
                    matchStartX, (height / 2f + textSize / 2f - 5f),
                    matchStartX + matchWidth, (height / 2f + textSize / 2f + 5),
                    underlinePaint
            )
        }

        // super.onDraw is not called, so the text appears only as this one drawText line starting
        // at x 0.
        canvas.drawText(text.toString(), 0f, (height / 2f + textSize / 2f), paint)
    }
}
