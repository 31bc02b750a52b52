/*
 * Keeps the auto-selection binding, the card adapter's click listener and the card view mode as
 * public properties, adds no binding logic, and declares view type 0.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteAutoSelectionBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter

class AutoSelectViewHolder(
    val binding: ViewholderScrapNoteAutoSelectionBinding,
    val itemClickListener: ScrapNoteCardAdapter.ItemClickListener,
    val mode: CardViewMode,
) : ScrapNoteCardViewHolder(binding) {

    companion object {
        const val viewType = 0
    }
}
