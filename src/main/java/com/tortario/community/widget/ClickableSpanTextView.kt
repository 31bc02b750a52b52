/*
 * Text view that lets touches fall through to its parent unless they hit something it can act on.
 */
package com.tortario.community.widget

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class ClickableSpanTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (hasOnClickListeners() || linksClickable) {
            if (event != null && !hasOnClickListeners() && layout != null) {
                // Maps the touch to a character offset. A touch to the right of the line's drawn
                // width, or with no ClickableSpan at that offset, returns false and is not
                // consumed. Text that is not Spanned goes straight to the normal dispatch.
                val line = layout.getLineForVertical(event.y.toInt())
                val offsetForHorizontal = layout.getOffsetForHorizontal(line, event.x)
                val text = text
                if (text is Spanned) {
                    val spans = text.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan::class.java)
                    if (spans.isEmpty() || layout.getLineWidth(line) < event.x) return false
                }
            }
            super.dispatchTouchEvent(event)
        } else {
            false
        }
    }

}
