/*
 * Holds a section row with its binding typed to the section layout and the event listener that
 * SectionSingleClickListener calls on a click.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteSectionBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardListPagingAdapter

class SectionViewHolder(
    override val binding: ViewholderReviewNoteSectionBinding,
    val eventListener: ReviewNoteCardListPagingAdapter.EventListener
) : ReviewNoteViewHolder(binding)
