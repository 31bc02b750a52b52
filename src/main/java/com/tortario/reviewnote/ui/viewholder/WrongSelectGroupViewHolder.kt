/*
 * Holds a wrong-select group row with its binding, the card adapter's item click listener and the
 * card view mode, and declares a view type constant of 0.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteWrongSelectBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter

class WrongSelectGroupViewHolder(
    val binding: ViewholderReviewNoteWrongSelectBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
    val mode: ReviewNoteCardActivity.Companion.CardViewMode,
) : ReviewNoteCardViewHolder(binding) {
    companion object {
        const val viewType = 0
    }
}
