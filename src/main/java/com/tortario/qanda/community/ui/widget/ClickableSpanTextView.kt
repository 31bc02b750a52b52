package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class ClickableSpanTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Let the parent take care of the event for all other cases
        if (!hasOnClickListeners() && !linksClickable) {
            // Without a click listener or clickable links, touches always go to the parent.
            return false
        }
        // Span hit-testing runs only when no click listener is set. Otherwise the whole view
        // handles the touch.
        if (event != null && !hasOnClickListeners() && layout != null) {
            val line = layout.getLineForVertical(event.y.toInt())
            val xClick = layout.getOffsetForHorizontal(line, event.x)
            if (text != null && text is Spanned) {
                val buffer = text as Spanned
                // A touch right of the line end still maps to the last character, so the width
                // test is needed too.
                val tags = buffer.getSpans(xClick, xClick, ClickableSpan::class.java)
                // No clickable span under the touch point: leave the event to the parent
                if (tags.isEmpty() || layout.getLineWidth(line) < event.x) {
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
