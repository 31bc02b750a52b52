/*
 * Passes a tap to the holder's log callback as a feedback click; nothing happens while no callback
 * is set.
 */
package com.tortario.qanda.chat.ui

import android.view.View

class OcrLogFeedbackTapListener(
    private val holder: OcrLogFeedbackViewHolder,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.logCallback?.onFeedbackClick()
    }
}
