/*
 * Sends a tap on a top-level reason chip to the holder's listener. It passes the content id, true
 * as the group flag, and the chip's checked state at tap time.
 */
package com.tortario.scrapnote.ui.viewholder

import android.view.View
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.ReviewReason

class WrongSelectGroupClickListener(
    val holder: WrongSelectGroupViewHolder,
    val chip: Chip,
    val content: ReviewReason.ReviewReasonContent
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.itemClickListener.onItemToggled(
            content.id, true, chip.isChecked
        )
    }
}
