/*
 * A paging adapter that lists note covers and setting entries, such as the manage entry, using the
 * CoverItemType ordinal as the view type. Normal covers bind their id, title and image URL and
 * appear active or inactive according to an optional ItemSelection. Setting rows get a fixed icon
 * and title when they are MANAGE and take their alpha from itemAlpha. Every row's click is sent to
 * EventListener.onCoverClick with the bound CoverItem. A Tracker view event is logged whenever a
 * MANAGE row is attached to the window.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.ui.image.load
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.model.CoverItemType.MANAGE
import com.tortario.qanda.domain.reviewNote.model.CoverItemType.NORMAL
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverSettingBinding
import com.tortario.reviewnote.ui.viewholder.NoteCoverSettingViewHolder
import com.tortario.reviewnote.ui.viewholder.NoteCoverViewHolder
import com.tortario.reviewnote.ui.viewholder.ReviewNoteSelectViewHolder

import selection.ItemSelection

class ReviewNoteListAdapter(
    private val eventListener: EventListener,
    private val logTracker: Tracker,
) : PagingDataAdapter<CoverItem, ReviewNoteSelectViewHolder>(
    object : DiffUtil.ItemCallback<CoverItem>() {
        /**
         * Items without content compare by null ids, so any two setting items count as the same
         * item (null == null is true).
         */
        override fun areItemsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean =
            oldItem.content?.id == newItem.content?.id

        /**
         * Only the id, the title and the cover id are compared; a new cover imageUrl under the
         * same cover id does not cause a rebind.
         */
        override fun areContentsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean =
            ((oldItem.content?.id == newItem.content?.id)
                && (oldItem.content?.title == newItem.content?.title)
                && (oldItem.content?.noteCover?.id == newItem.content?.noteCover?.id))
    }
) {

    // Read at bind time and handed to each NoteCoverViewHolder when it is created; when it is
    // null, every cover is shown active.
    var selection: ItemSelection<Long>? = null
    // Applied only to setting rows at bind time, so a change reaches only the rows bound
    // afterwards.
    var itemAlpha = 1f

    override fun getItemViewType(position: Int): Int {
        // A null placeholder item gets view type 0.
        return getItem(position)?.type?.ordinal ?: 0
    }

    override fun onBindViewHolder(holder: ReviewNoteSelectViewHolder, position: Int) {
        val item = getItem(position) ?: return

        // The listener is set again on every bind and captures this item, so a recycled holder
        // reports the item it currently shows.
        holder.itemView.setOnClickListener {
            eventListener.onCoverClick(item)
        }

        when (item.type) {
            NORMAL -> {
                (holder as NoteCoverViewHolder).apply {
                    // requireNotNull throws IllegalArgumentException if a NORMAL item lacks
                    // content, id, title or cover URL.
                    val id = requireNotNull(item.content?.id)
                    val title = requireNotNull(item.content?.title)
                    val url = requireNotNull(item.content?.noteCover?.imageUrl)
                    noteId = id
                    bind(
                        title,
                        url
                    )

                    // The cover is active when it is selected, or when no selection is set.
                    binding.noteViewAlias.setActive(selection?.isSelected(id) ?: true)
                }
            }
            else -> {
                (holder as NoteCoverSettingViewHolder).apply {
                    // Setting items are not tied to a note
                    noteId = -999L
                    // Only MANAGE sets an icon and a title; other non-normal types leave both as
                    // the holder last had them.
                    when (item.type) {
                        MANAGE -> {
                            binding.icon.apply {
                                load(2131232129)
                            }
                            binding.title.apply {
                                text = context.getString(2132019029)
                            }
                        }
                        else -> {}
                    }
                    holder.itemView.alpha = itemAlpha
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewNoteSelectViewHolder {
        // Any view type other than NORMAL's ordinal builds a setting holder, including the 0 given
        // to placeholders.
        return when (viewType) {
            NORMAL.ordinal -> {
                // The holder keeps the selection object that was current when it was created, even
                // if the selection property is replaced later.
                NoteCoverViewHolder(
                    ViewholderReviewNoteCoverBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ),
                    this.selection
                )
            }
            else -> return NoteCoverSettingViewHolder(
                ViewholderReviewNoteCoverSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onViewAttachedToWindow(holder: ReviewNoteSelectViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is NoteCoverSettingViewHolder) {
            // The position can be NO_POSITION while the holder is between adapter updates, and
            // getItem is only called for a real position.
            val item = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }

            if (item != null && item.type == MANAGE) {
                // This fires on every attach, so scrolling the manage row out of view and back
                // logs the view again.
                logTracker.track("view", Pair("object", "review_note_note_manage_button"))
            }
        }
    }

    // Gets the full CoverItem for normal covers and setting rows alike; a setting item's content
    // may be null.
    interface EventListener {
        fun onCoverClick(coverItem: CoverItem)
    }
}
