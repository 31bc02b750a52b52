/*
 * Writes a review-reason chip's checked state into the card list's view model, setting noteId and
 * searchQuery from the reason when checked and clearing them otherwise, then scrolls the chip row
 * if the chip is partly hidden.
 */
package com.tortario.scrapnote.ui.fragment

import android.view.View
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.ReviewReason

class ReviewReasonChipListener(
    private val fragment: ScrapNoteCardListFragment,
    private val chip: Chip,
    private val reason: ReviewReason.ReviewReasonContent
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.viewModel.run {
            noteId.setValue(if (chip.isChecked) reason.id else null)
            reviewReasonTag = "review_note_review_reason"
            searchQuery = if (chip.isChecked) reason.title else ""
        }

        if (with(ScrapNoteCardListFragment) { fragment.isPartiallyHidden(chip) }) {
            // Target x is the chip's left edge minus its start padding, bringing the whole chip
            // into view.
            fragment.binding.chipScrollView.smoothScrollTo(chip.left - chip.paddingStart, chip.top)
        }
    }

}
