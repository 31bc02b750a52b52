/*
 * A clickable span that keeps the default link drawing and does nothing when tapped.
 */
package com.tortario.qanda.baseapp.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickableSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
    }

    override fun onClick(widget: View) {}
}
