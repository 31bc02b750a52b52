package com.tortario.scrapnote.ui.viewholder

import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.scrapnote.databinding.ViewholderScrapNotePictureBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardListPagingAdapter

class PictureViewHolder(
    override val binding: ViewholderScrapNotePictureBinding,
    private val eventListener: ScrapNoteCardListPagingAdapter.EventListener,
    private val position: Int
) : ScrapNoteViewHolder(binding) {

    /**
     * Converted from dp to pixels once, when the holder is created.
     */
    private val minSize = dpToPx(80)
    private val maxSize = dpToPx(400)
}
