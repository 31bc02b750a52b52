/*
 * Base holder for card rows, with a shared helper that builds chips for a ChipGroup.
 */
package com.tortario.reviewnote.ui.viewholder

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.tortario.reviewnote.R

abstract class ReviewNoteCardViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates the chip layout with the group as parent, which supplies its layout params, but
         * with attachToRoot false. The caller must add the returned Chip to the group itself, and
         * the cast fails if the layout's root is not a Chip.
         */
        fun createChip(chipGroup: ChipGroup) =
            LayoutInflater.from(chipGroup.context).inflate(
                R.layout.viewholder_review_note_chip,
                chipGroup,
                false
            ).run {
                this as Chip
                isCheckedIconVisible = false
                isCloseIconVisible = false
                this
            }
    }
}
