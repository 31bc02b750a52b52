/*
 * Subgroup form of the chip listener. On a tap it sends the sub-reason id, false as the group
 * flag, and the chip's checked state read at click time.
 */
package com.tortario.scrapnote.ui.viewholder

import android.view.View
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.ReviewReason

class WrongSelectSubGroupClickListener(
    val holder: WrongSelectSubGroupViewHolder,
    val chip: Chip,
    val subReason: ReviewReason.ReviewReasonContent.SubReason
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.itemClickListener.onItemToggled(
            subReason.id, false, chip.isChecked
        )
    }
}
