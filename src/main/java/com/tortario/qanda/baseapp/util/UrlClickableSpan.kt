package com.tortario.qanda.baseapp.util

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.tortario.qanda.baseapp.R

/**
 * Clicks go to callback with the span's url; a null callback ignores them.
 */
class UrlClickableSpan(
    private val callback: ((url: String) -> Unit)?,
    private val span: URLSpan,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A set tag marks a click to skip; clear it and ignore this click.
        if (widget.getTag(R.id.tag_cursor_controller_detector) != null) {
            widget.setTag(R.id.tag_cursor_controller_detector, null)
            return
        }

        callback?.invoke(span.url)
    }
}
