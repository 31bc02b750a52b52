/*
 * Keeps a picture item's binding, the paging adapter's event listener and the item width passed
 * in.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.scrapnote.databinding.ViewholderScrapNotePictureBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardListPagingAdapter

class PictureViewHolder(
    override val binding: ViewholderScrapNotePictureBinding,
    val eventListener: ScrapNoteCardListPagingAdapter.EventListener,
    val itemWidth: Int
) : ScrapNoteViewHolder(binding) {

    /**
     * Height bounds of 80 and 400 dp, stored in pixels.
     */
    val minHeight = dpToPx(80)
    val maxHeight = dpToPx(400)
}
