/*
 * Keeps a memo card's binding, the card adapter's item click listener and the view mode for later
 * binding; coverWidth is fixed at 350.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteMemoBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter

class MemoViewHolder(
    val binding: ViewholderScrapNoteMemoBinding,
    val itemClickListener: ScrapNoteCardAdapter.ItemClickListener,
    val mode: ScrapNoteCardActivity.Companion.CardViewMode
) : ScrapNoteCardViewHolder(binding) {

    val coverWidth = 350
}
