/*
 * Holds a show-solution card row with its binding and the card adapter's item click listener, and
 * declares a view type constant of 0.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteShowSolutionBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter

class ShowSolutionViewHolder(
    val binding: ViewholderReviewNoteShowSolutionBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
) : ReviewNoteCardViewHolder(binding) {
    companion object {
        const val viewType = 0
    }
}
