/*
 * Sends a section's id and title to the holder's event listener on click, dropping repeats.
 */
package com.tortario.scrapnote.ui.viewholder

import android.view.View
import com.tortario.qanda.domain.scrapnote.model.CardSectionList
import kotlin.jvm.internal.Ref

// Ignores clicks that come within debounceInterval ms of the last handled one.
class SectionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val holder: SectionViewHolder,
    private val content: CardSectionList.Content
) : View.OnClickListener {

    /**
     * Listeners given the same lastClickTime share one window.
     */
    private val debounceInterval = 2000L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With the last click at 1000 ms, one at 2500 is dropped and one at 3000 passes.
        if (currentTime - lastClickTime.element >= debounceInterval) {
            holder.eventListener.onSectionClick(content.section.id, content.section.title)
            lastClickTime.element = currentTime
        }
    }

}
