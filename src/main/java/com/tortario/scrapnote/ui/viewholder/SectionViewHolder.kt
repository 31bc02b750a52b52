/*
 * Holder for a section row, keeping the event listener that SectionClickListener calls with the
 * section's id and title.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteSectionBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardListPagingAdapter

class SectionViewHolder(
    override val binding: ViewholderScrapNoteSectionBinding,
    val eventListener: ScrapNoteCardListPagingAdapter.EventListener,
) : ScrapNoteViewHolder(binding)
