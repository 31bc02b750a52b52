/*
 * Holds the binding, click listener and view mode for a memo row of the card list, along with a
 * memo length cap of 350.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteMemoBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity.Companion.CardViewMode
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter

class MemoViewHolder(
    val binding: ViewholderReviewNoteMemoBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
    val mode: CardViewMode
) : ReviewNoteCardViewHolder(binding) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    val maxMemoLength = 350
}
