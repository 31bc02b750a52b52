/*
 * Shows paged CoverItem entries in a RecyclerView, using a note cover layout for NORMAL items and
 * a settings layout for every other type. getItemViewType turns each item's type ordinal into the
 * view type, onCreateViewHolder builds the matching holder from it, and onBindViewHolder fills the
 * holder and routes taps to eventListener. The mutable selectionFilter is handed to each cover
 * holder when it is created, so holders created before it is assigned keep null. The alpha field
 * is read at bind time, and a view event is logged whenever a MANAGE entry is attached to the
 * window.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import com.tortario.scrapnote.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverSettingBinding
import com.tortario.scrapnote.ui.viewholder.NoteCoverSettingViewHolder
import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder
import com.tortario.scrapnote.ui.viewholder.ScrapNoteSelectViewHolder

class ScrapNoteListAdapter(
    val eventListener: EventListener,
    val logTracker: Tracker
) : PagingDataAdapter<CoverItem, RecyclerView.ViewHolder>(
    diffCallback = object : DiffUtil.ItemCallback<CoverItem>() {
        /**
         * Only note id, title and cover id count here, so a change to any other field, such as the
         * image URL under the same cover id, is not treated as a content change.
         */
        override fun areContentsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem.note?.id == newItem.note?.id &&
                oldItem.note?.title == newItem.note?.title &&
                oldItem.note?.noteCover?.id == newItem.note?.noteCover?.id
        }

        override fun areItemsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            // Items without a note all compare as the same item, because null == null.
            return oldItem.note?.id == newItem.note?.id
        }
    }) {
    var selectionFilter: SelectionTracker<Long>? = null
    var alpha: Float = 1F

    override fun getItemViewType(position: Int): Int {
        // A null placeholder or a null type maps to view type 0, which is the ordinal of the first
        // CoverItemType constant.
        return getItem(position)?.type?.ordinal ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder must be a ScrapNoteSelectViewHolder, or this cast
        // throws ClassCastException.
        val viewHolder = holder as ScrapNoteSelectViewHolder
        getItem(position)?.let { item ->
            viewHolder.itemView.setOnClickListener {
                eventListener.onCoverClick(item)
            }
            when (item.type) {
                CoverItemType.NORMAL -> {
                    viewHolder as NoteCoverViewHolder
                    // A NORMAL item lacking a note id, title or cover image URL fails here with
                    // IllegalArgumentException.
                    val noteId = requireNotNull(item.note?.id)
                    val noteTitle = requireNotNull(item.note?.title)
                    val imageUrl = requireNotNull(item.note?.noteCover?.imageUrl)
                    viewHolder.noteId = noteId
                    viewHolder.bind(noteTitle, imageUrl)
                    // Without a selection filter every cover is shown as highlighted
                    viewHolder.binding.secondNoteView.setHighlighted(
                        viewHolder.selectionFilter?.isSelected(noteId) ?: true)
                }
                else -> {
                    viewHolder as NoteCoverSettingViewHolder
                    // -999 marks a settings holder as not tied to any note.
                    viewHolder.noteId = -999
                    val binding = viewHolder.binding
                    // Only MANAGE sets an icon and a title; other non-NORMAL types leave both
                    // untouched.
                    when (item.type) {
                        CoverItemType.MANAGE -> {
                            binding.icon.loadImage(2131232162)
                            binding.title.text = binding.title.context.getString(2132019176)
                        }
                        else -> {}
                    }
                    // The adapter-wide alpha is applied only to settings holders, not to cover
                    // holders.
                    viewHolder.itemView.alpha = alpha
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than NORMAL's ordinal gets the settings layout.
        return if (viewType == CoverItemType.NORMAL.ordinal) {
            val binding = ViewholderScrapNoteCoverBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            NoteCoverViewHolder(binding, selectionFilter)
        } else {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(2131559374, parent, false)
            // Id of the first required child that is missing, reported in the exception below
            var missingId = 2131362022
            // Each required child is checked in order, and missingId is updated before each check,
            // so the exception names the first one absent.
            val backgroundView = ViewBindings.findChildViewById<View>(view, 2131362022) as View?
            if (backgroundView != null) {
                missingId = 2131362945
                // The guideline is only checked for presence; it is not stored in the binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131362945) as Guideline?) != null) {
                    missingId = R.id.icon
                    val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
                    if (icon != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        if (title != null) {
                            val binding = ViewholderScrapNoteCoverSettingBinding(
                                view as ConstraintLayout,
                                backgroundView,
                                icon,
                                title
                            )
                            return NoteCoverSettingViewHolder(binding)
                        }
                    }
                }
            }
            // Thrown as NullPointerException with the resource name of the missing child, so a
            // layout lacking any required child fails on creation.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // This holds the adapter position, not a holder, and it is read before super. NO_POSITION
        // appears while an update is still pending.
        val viewHolder = holder.bindingAdapterPosition
        super.onViewAttachedToWindow(holder)
        if (holder is NoteCoverSettingViewHolder && viewHolder != RecyclerView.NO_POSITION) {
            getItem(viewHolder)?.let {
                if (it.type == CoverItemType.MANAGE) {
                    // This fires on every attach, so a MANAGE entry that scrolls out and back in
                    // logs the event again.
                    logTracker.logEventPairs(
                        "view",
                        Pair("object", "review_note_note_manage_button")
                    )
                }
            }
        }
    }

    interface EventListener {
        fun onCoverClick(item: CoverItem)
    }
}
