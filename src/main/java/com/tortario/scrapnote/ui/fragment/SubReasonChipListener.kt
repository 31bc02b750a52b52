/*
 * Mirrors a sub-reason chip's checked state into the search dialog's selectedIndex, using the
 * sub-reason id when checked and null when unchecked, then tracks the selection; the parent reason
 * filter is untouched.
 */
package com.tortario.scrapnote.ui.fragment

import android.view.View
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.ReviewReason

class SubReasonChipListener(
    private val chip: Chip,
    private val fragment: ScrapNoteSearchDialogFragment,
    private val subReason: ReviewReason.ReviewReasonContent.SubReason,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (chip.isChecked) {
            fragment.viewModel.selectedIndex.setValue(subReason.id.toInt())
        } else {
            fragment.viewModel.selectedIndex.setValue(null)
        }
        fragment.trackReasonSelected()
    }
}
