/*
 * Forwards a click to onManageClick at most once every 2000 ms.
 */
package com.tortario.reviewnote.ui.viewholder

import android.view.View
import kotlin.jvm.internal.Ref

class ReviewSingleClickListener(
    val lastClickTime: Ref.LongRef,
    val holder: ReviewViewHolder
) : View.OnClickListener {
    val interval = 2000L

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()

        // The time lives in a shared LongRef, so listeners holding the same ref throttle together.
        // The time is updated only when a click is accepted.
        if (currentClickTime - lastClickTime.element >= interval) {
            holder.eventListener.onManageClick()

            lastClickTime.element = currentClickTime
        }
    }
}
