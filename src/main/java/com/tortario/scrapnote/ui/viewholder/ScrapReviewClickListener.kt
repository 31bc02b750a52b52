package com.tortario.scrapnote.ui.viewholder

import android.view.View
import kotlin.jvm.internal.Ref

// Ignores clicks that come within debounceInterval ms of the last handled one.
class ScrapReviewClickListener(
    private val lastClickTime: Ref.LongRef,
    private val holder: ScrapViewHolder,
) : View.OnClickListener {

    private val debounceInterval = 2000L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime is a shared LongRef, so every listener holding it throttles together. A
        // zero start lets the first click through.
        if (currentTime - lastClickTime.element >= debounceInterval) {
            holder.eventListener.onReviewClick()
            // The time is updated only on a handled click, so ignored clicks don't extend the
            // wait.
            lastClickTime.element = currentTime
        }
    }

}
