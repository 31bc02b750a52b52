/*
 * Ellipsizing text view that only consumes touches it can use. With a click listener or clickable
 * links it dispatches normally. When only links are active, a touch that misses every
 * ClickableSpan, or lands past the end of its line, returns false so the parent receives it.
 */
package com.tortario.community.widget

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent

class ClickableEllipsizeTextView(context: Context, attrs: AttributeSet?) : EllipsizeTextView(context, attrs) {
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (hasOnClickListeners() || linksClickable) {
            if (event != null && !hasOnClickListeners() && layout != null) {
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
