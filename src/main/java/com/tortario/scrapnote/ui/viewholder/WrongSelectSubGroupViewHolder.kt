/*
 * Holds a sub-reason row's binding and the card click listener. The sub-reason chip listener reads
 * that listener from here.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteWrongSubGroupBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter

class WrongSelectSubGroupViewHolder(
    val binding: ViewholderScrapNoteWrongSubGroupBinding,
    val itemClickListener: ScrapNoteCardAdapter.ItemClickListener
) : ScrapNoteCardViewHolder(binding)
