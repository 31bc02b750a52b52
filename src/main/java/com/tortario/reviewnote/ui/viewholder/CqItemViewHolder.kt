/*
 * Shows a CqBqViewItem's items as a solution chat list. Each bind builds a new chat adapter that
 * forwards image taps, with their url, to the card listener's onImageClick.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.qanda.domain.reviewNote.model.CqBqViewItem
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCqBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteSolutionChatAdapter

class CqItemViewHolder(
    val binding: ViewholderReviewNoteCqBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener
) : ReviewNoteCardViewHolder(binding) {

    private var solutionChatAdapter: ReviewNoteSolutionChatAdapter? = null

    fun bind(item: CqBqViewItem) {
        // A new adapter per bind replaces the one from the holder's previous item, so no list
        // state carries over between rebinds.
        solutionChatAdapter = ReviewNoteSolutionChatAdapter(
            onImageClicked = { imageUrl ->
                itemClickListener.onImageClick(imageUrl)
            },
        )

        binding.recyclerView.adapter = solutionChatAdapter
        solutionChatAdapter?.submitList(item.items)
    }

}
