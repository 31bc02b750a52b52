package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 기존 ClickableSpanTextView와 같은 터치 처리를 하는 EllipsizeTextView
 */
class ClickableEllipsizeTextView : EllipsizeTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Let the parent take care of the event for all other cases
        if (!hasOnClickListeners() && !linksClickable) {
            // With neither a click listener nor clickable links, the parent gets every touch.
            return false
        }
        // When a click listener is set, the whole view takes the touch and no span hit-testing is
        // done.
        if (event != null && !hasOnClickListeners() && layout != null) {
            val line = layout.getLineForVertical(event.y.toInt())
            val xClick = layout.getOffsetForHorizontal(line, event.x)
            if (text != null && text is Spanned) {
                val buffer = text as Spanned
                // The offset snaps to the nearest character even past the end of the line, hence
                // the line-width check below.
                val tags = buffer.getSpans(xClick, xClick, ClickableSpan::class.java)
                // No clickable span under the touch point: leave the event to the parent
                if (tags.isEmpty() || layout.getLineWidth(line) < event.x
                ) {
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
