/*
 * Forwards a section click as onCardClick with the section's id and title, and drops clicks that
 * come within 2000 ms of the last accepted one.
 */
package com.tortario.reviewnote.ui.viewholder

import android.view.View
import com.tortario.qanda.domain.reviewNote.model.CardSectionList
import kotlin.jvm.internal.Ref

class SectionSingleClickListener(
    val lastClickTime: Ref.LongRef,
    val holder: SectionViewHolder,
    val content: CardSectionList.Content
) : View.OnClickListener {
    val interval = 2000L

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()

        // Example: if the last click was accepted at 10000, a click at 11500 is dropped, and one
        // at 12000 passes and stores 12000.
        if (currentClickTime - lastClickTime.element >= interval) {
            holder.eventListener.onCardClick(content.section.id, content.section.title)

            lastClickTime.element = currentClickTime
        }
    }
}
