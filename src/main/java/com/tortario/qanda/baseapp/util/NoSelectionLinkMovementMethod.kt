/*
 * Makes links inside a TextView clickable without the text selection or scrolling that
 * LinkMovementMethod normally adds. On ACTION_DOWN it records the ClickableSpans under the touch
 * point in pressedSpans, and on ACTION_UP it fires the first span only if the same span is still
 * under the pointer. Every touch event is consumed, so the base class never handles any of them.
 */
package com.tortario.qanda.baseapp.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object NoSelectionLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        val action = event.action
        // Only down and up are examined; moves and cancels fall through to the final return true.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts view coordinates to layout coordinates: a touch at x=50 with 10px left
            // padding and scrollX 0 gives x=40, which is then mapped to a text offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    val link = buffer.getSpans(
                        off,
                        off,
                        ClickableSpan::class.java,
                    )
                    pressedSpans = link
                }
                MotionEvent.ACTION_UP -> {
                    val link = buffer.getSpans(
                        off,
                        off,
                        ClickableSpan::class.java,
                    )
                    // The size check runs before pressedSpans[0] is read, so an empty pressedSpans
                    // never gets indexed. A drag from one link onto another does not click either.
                    if (link.isNotEmpty() && pressedSpans.size == link.size
                        && pressedSpans[0] == link[0]
                    ) {
                        link[0].onClick(widget)
                    }
                    // Cleared after every ACTION_UP, so a later ACTION_UP without its own
                    // ACTION_DOWN cannot click.
                    pressedSpans = emptyArray()
                }
            }
            return true
        }
        return true
    }

    // Spans under the pointer at ACTION_DOWN; a click fires only if ACTION_UP lands on the same span.
    private var pressedSpans: Array<ClickableSpan> = emptyArray()
}
