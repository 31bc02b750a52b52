/*
 * Holds the binding, click listener and view mode for an auto-selection row of the review-note
 * card list, with no binding logic of its own.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteAutoSelectionBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity.Companion.CardViewMode
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter

class AutoSelectViewHolder(
    val binding: ViewholderReviewNoteAutoSelectionBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
    val mode: CardViewMode
) : ReviewNoteCardViewHolder(binding) {

    companion object {
        const val INITIAL_VALUE = 0
    }

}
