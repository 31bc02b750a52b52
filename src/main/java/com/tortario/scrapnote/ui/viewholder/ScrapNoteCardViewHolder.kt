/*
 * Sealed base for card holders, with a shared helper that builds tag chips.
 */
package com.tortario.scrapnote.ui.viewholder

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

sealed class ScrapNoteCardViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates the chip layout with the group as parent for layout params but without
         * attaching it, so the caller must add it; check and close icons are hidden.
         */
        fun createChip(rootView: ChipGroup): Chip {
            return (LayoutInflater.from(rootView.context)
                .inflate(com.tortario.qanda.baseapp.R.layout.layout_scrap_card_chip, rootView, false) as Chip).apply {
                    isCheckedIconVisible = false
                    isCloseIconVisible = false
                }
        }
    }
}
