/*
 * Holder for the review row, keeping the paging adapter's event listener that
 * ScrapReviewClickListener calls on clicks.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteReviewBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardListPagingAdapter

class ScrapViewHolder(
    override val binding: ViewholderScrapNoteReviewBinding,
    val eventListener: ScrapNoteCardListPagingAdapter.EventListener
) : ScrapNoteViewHolder(binding)
