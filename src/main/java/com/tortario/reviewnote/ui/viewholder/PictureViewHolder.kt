/*
 * Holds a picture row together with the card-list event listener and the span count.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.qanda.baseapp.util.dp
import com.tortario.reviewnote.databinding.ViewholderReviewNotePictureBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardListPagingAdapter

class PictureViewHolder(
    override val binding: ViewholderReviewNotePictureBinding,
    val eventListener: ReviewNoteCardListPagingAdapter.EventListener,
    val spanCount: Int
) : ReviewNoteViewHolder(binding) {

    /**
     * Both sizes go through the dp extension when the holder is created, so they are stored
     * already converted.
     */
    val thumbnailSize = 80.dp
    val maxImageSize = 400.dp

    companion object {
        const val viewType = 0
    }
}
