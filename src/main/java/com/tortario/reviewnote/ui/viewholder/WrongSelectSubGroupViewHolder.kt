/*
 * Holds a wrong-select sub-group row with its binding and the card adapter's item click listener.
 * Unlike the group holder, it takes no view mode.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteWrongSubGroupBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter

class WrongSelectSubGroupViewHolder(
    val binding: ViewholderReviewNoteWrongSubGroupBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
) : ReviewNoteCardViewHolder(binding) {
    companion object {
        const val viewType = 0
    }
}
