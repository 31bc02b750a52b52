/*
 * Holds a review row with its binding typed to the review layout and the card-list event listener
 * that click handlers call.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteReviewBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardListPagingAdapter

class ReviewViewHolder(
    override val binding: ViewholderReviewNoteReviewBinding,
    val eventListener: ReviewNoteCardListPagingAdapter.EventListener
) : ReviewNoteViewHolder(binding)
