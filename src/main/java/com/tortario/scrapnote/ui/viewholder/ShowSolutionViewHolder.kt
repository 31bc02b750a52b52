/*
 * Card holder for the show-solution item, keeping its binding and the card adapter's item click
 * listener for later binding.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteShowSolutionBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter

class ShowSolutionViewHolder(
    val binding: ViewholderScrapNoteShowSolutionBinding,
    val itemClickListener: ScrapNoteCardAdapter.ItemClickListener
) : ScrapNoteCardViewHolder(binding)
