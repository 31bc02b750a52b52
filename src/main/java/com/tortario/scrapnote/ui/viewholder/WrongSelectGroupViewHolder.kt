/*
 * Holds a wrong-reason group row's binding, the card click listener and the view mode. The group
 * chip listener reaches the card listener through itemClickListener here.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteWrongSelectBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter

class WrongSelectGroupViewHolder(
    val binding: ViewholderScrapNoteWrongSelectBinding,
    val itemClickListener: ScrapNoteCardAdapter.ItemClickListener,
    val mode: ScrapNoteCardActivity.Companion.CardViewMode
) : ScrapNoteCardViewHolder(binding)
