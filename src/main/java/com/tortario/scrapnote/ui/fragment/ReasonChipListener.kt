/*
 * Handles taps on a top-level review-reason chip in the search dialog. Checking it sets the view
 * model's reason filter and rebuilds the row of sub-reason chips beneath, each wired to a
 * SubReasonChipListener; unchecking clears the filter and hides that row. On both paths the
 * sub-reason selection is reset before the selection is tracked.
 */
package com.tortario.scrapnote.ui.fragment

import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.scrapnote.R

class ReasonChipListener(
    private val chip: Chip,
    private val fragment: ScrapNoteSearchDialogFragment,
    private val reason: ReviewReason.ReviewReasonContent,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (chip.isChecked) {
            // The pair holds the reason id as an Int and whether this reason has any sub-reasons.
            fragment.viewModel.reasonFilter.setValue(Pair(reason.id.toInt(), reason.subReason.isNotEmpty()))

            val subReasons = reason.subReason
            // Old sub-chips are removed first so switching reasons never stacks rows from
            // different reasons.
            fragment.binding.rvWrongTagSub.removeAllViews()
            fragment.binding.viewDot.isVisible = subReasons.isNotEmpty()
            fragment.binding.rvWrongTagSub.isVisible = subReasons.isNotEmpty()

            // The mapped list is discarded; the lambda runs only for its inflate-and-add side
            // effects.
            subReasons.map { subReason ->
                val subChip = fragment.layoutInflater.inflate(
                    R.layout.item_filter_chip,
                    fragment.binding.rvWrongTagSub,
                    false
                ) as Chip
                subChip.apply {
                    text = subReason.title
                    setOnClickListener(
                        SubReasonChipListener(
                            subChip,
                            fragment,
                            subReason
                        )
                    )
                    // Checkable without a check icon, so selection shows only through the chip's
                    // checked styling.
                    isCheckable = true
                    isCheckedIconVisible = false
                    isCloseIconVisible = false
                    fragment.binding.rvWrongTagSub.addView(subChip)
                }
            }
        } else {
            fragment.viewModel.reasonFilter.setValue(Pair(null, true))

            fragment.binding.rvWrongTagSub.removeAllViews()
            fragment.binding.viewDot.isVisible = false
            fragment.binding.rvWrongTagSub.isVisible = false
        }

        // Cleared on both paths because any earlier sub-reason belonged to the previous top-level
        // choice.
        fragment.viewModel.selectedIndex.setValue(null)
        fragment.trackReasonSelected()
    }
}
