/*
 * A paging adapter that shows review-note content as picture cards, a review row and section rows,
 * each backed by its own view holder. The ordinal of an item's CardListItemType is used as the
 * RecyclerView view type, so getItemViewType, onCreateViewHolder and onBindViewHolder must agree
 * on that mapping and on the payload class of each type. Every holder gets the same EventListener
 * for reporting clicks. When attached, the adapter installs its own spacing decoration and layout
 * manager, choosing a single-column staggered grid or a linear list from a boolean resource.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.widget.GridSpacingItemDecoration
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.reviewNote.model.CardList
import com.tortario.qanda.domain.reviewNote.model.CardListItem
import com.tortario.qanda.domain.reviewNote.model.CardListItemType
import com.tortario.qanda.domain.reviewNote.model.CardSectionList
import com.tortario.reviewnote.databinding.ViewholderReviewNotePictureBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteReviewBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteSectionBinding
import com.tortario.reviewnote.ui.viewholder.PictureViewHolder
import com.tortario.reviewnote.ui.viewholder.ReviewNoteViewHolder
import com.tortario.reviewnote.ui.viewholder.ReviewViewHolder
import com.tortario.reviewnote.ui.viewholder.SectionViewHolder

class ReviewNoteCardListPagingAdapter(
    private val eventListener: EventListener
) : PagingDataAdapter<CardListItem, ReviewNoteViewHolder>(
    object : DiffUtil.ItemCallback<CardListItem>() {
        override fun areItemsTheSame(
            oldItem: CardListItem,
            newItem: CardListItem
        ): Boolean {
            // Cards and sections are matched by id, all other items by type
            return when (oldItem.itemType) {
                CardListItemType.CARD -> {
                    // The type is checked before casting, so a card replaced by another kind of
                    // item yields false instead of a ClassCastException.
                    if (newItem.itemType != CardListItemType.CARD) {
                        false
                    } else {
                        (oldItem.item as CardList.CardContent).id == (newItem.item as CardList.CardContent).id
                    }
                }
                CardListItemType.SECTION -> {
                    if (newItem.itemType != CardListItemType.SECTION) {
                        false
                    } else {
                        (oldItem.item as CardSectionList.Content).section.id == (newItem.item as CardSectionList.Content).section.id
                    }
                }
                else -> oldItem.itemType == newItem.itemType
            }
        }

        override fun areContentsTheSame(
            oldItem: CardListItem,
            newItem: CardListItem
        ): Boolean {
            // Relies on CardListItem's equals, so a row is rebound only when that equality reports
            // a difference.
            return oldItem == newItem
        }
    }
) {
    override fun getItemViewType(position: Int): Int {
        // A null item (a placeholder not yet loaded) falls back to the base adapter's default view
        // type, which is 0.
        return getItem(position)?.itemType?.ordinal ?: super.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The boolean resource picks the layout: both branches use 12dp and 132dp values but
        // differ in decoration class and layout manager.
        if (recyclerView.resources.getBoolean(2131034119)) {
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    false,
                    12.dp.toInt(),
                    12.dp.toInt(),
                    132.dp.toInt(),
                )
            )
            // With a span count of 1 this grid still shows one column, but it lays rows out as a
            // staggered grid rather than as a linear list.
            recyclerView.layoutManager =
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        } else {
            recyclerView.addItemDecoration(
                SpaceDividerItemDecoration(
                    12.dp.toInt(),
                    132.dp.toInt(),
                    false
                )
            )
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    override fun onBindViewHolder(holder: ReviewNoteViewHolder, position: Int) {
        // Placeholder positions have no item, so the holder is left as it was.
        val item = getItem(position) ?: return
        when (item.itemType) {
            // These casts hold only because onCreateViewHolder built the holder for the same
            // ordinal; a REVIEW item carries a plain Int as its payload.
            CardListItemType.CARD -> (holder as PictureViewHolder).bind(item.item as CardList.CardContent)
            CardListItemType.REVIEW -> (holder as ReviewViewHolder).bind(item.item as Int)
            CardListItemType.SECTION -> (holder as SectionViewHolder).bind(item.item as CardSectionList.Content)
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReviewNoteViewHolder {
        return when (viewType) {
            // The picture holder receives the parent's measured width at creation time, so
            // recycled holders keep the width measured when they were first made.
            CardListItemType.CARD.ordinal -> PictureViewHolder(ViewholderReviewNotePictureBinding.inflate(LayoutInflater.from(parent.context), parent, false), eventListener, parent.measuredWidth)
            CardListItemType.REVIEW.ordinal -> ReviewViewHolder(ViewholderReviewNoteReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false), eventListener)
            CardListItemType.SECTION.ordinal -> SectionViewHolder(ViewholderReviewNoteSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false), eventListener)
            else -> error("not support viewholder")
        }
    }

    // Callbacks from the view holders; the adapter only passes this listener on and calls none of
    // its methods itself.
    interface EventListener {
        fun onCardClick(noteId: Long, cardId: String)
        fun onManageClick()
        fun onSectionClick(sectionId: Long)
    }
}
