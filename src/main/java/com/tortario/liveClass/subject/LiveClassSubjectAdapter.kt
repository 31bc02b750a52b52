/*
 * Shows a mixed list of subject title rows and lecture rows in a RecyclerView, using ListAdapter
 * so submitted lists are diffed off the main thread. Each item's holderType picks the view type,
 * and the view type picks the view holder class. Lecture rows also get subscribe and share
 * callbacks, and every row forwards taps on its whole view to onItemViewClick.
 */
package com.tortario.liveClass.subject

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.liveclass.databinding.ItemLiveClassContentBinding
import app.core.liveclass.databinding.ItemLiveClassTitleBinding
import app.core.liveclass.item.LiveClassContentViewHolder
import app.core.liveclass.item.LiveClassTitleViewHolder
import app.core.liveclass.item.LiveClassViewHolder
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import core.app.liveclass.item.LiveClassItem

class LiveClassSubjectAdapter(
    private val onItemViewClick: (LiveClassItem) -> Unit,
    private val onSubscribeClick: (LiveClassItem) -> Unit,
    private val onShareClick: () -> Unit
) : ListAdapter<LiveClassItem, LiveClassViewHolder>(DIFF_CALLBACK) {

    init { setHasStableIds(true) }

    /**
     * Lectures use their server id as the stable id, and any other item falls back to its
     * hashCode. A title's id therefore changes when its title or isOngoing changes.
     */
    override fun getItemId(position: Int): Long =
        getItem(position).let { (it as? LiveClassLecture)?.id?.toLong() ?: it.hashCode().toLong() }

    /**
     * View type numbers 0 and 1 must match the branches in onCreateViewHolder; any other number
     * ends in the error branch.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).holderType()) {
        LiveClassSubjectAdapter.LiveClassHolderType.TITLE -> 0
        LiveClassSubjectAdapter.LiveClassHolderType.CONTENT -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveClassViewHolder = when (viewType) {
        0 -> LayoutInflater.from(parent.context).run {
            LiveClassTitleViewHolder(ItemLiveClassTitleBinding.inflate(this, parent, false))
        }
        1 -> LayoutInflater.from(parent.context).run {
            LiveClassContentViewHolder(
                ItemLiveClassContentBinding.inflate(this, parent, false),
                { onSubscribeClick.invoke(it) },
                { onShareClick.invoke() }
            )
        }
        else -> error("Invalid view type")
    }

    override fun onBindViewHolder(
        holder: LiveClassViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The listener is set on every bind, so it captures the item now at this position and not
        // one bound earlier to a recycled holder.
        holder.itemView.setOnClickListener { onItemViewClick.invoke(item) }
        holder.bind(item)
    }

    enum class LiveClassHolderType {
        TITLE,
        CONTENT
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LiveClassItem>() {
            // Only two lectures can count as the same item, and only if id, times, teacher,
            // meeting, grade and subject all match. Title rows never match, so DiffUtil replaces
            // them instead of updating them in place.
            override fun areItemsTheSame(
                oldItem: LiveClassItem,
                newItem: LiveClassItem
            ): Boolean = (oldItem is LiveClassLecture && newItem is LiveClassLecture) &&
                    oldItem.id == newItem.id &&
                    oldItem.startAt == newItem.startAt &&
                    oldItem.endAt == newItem.endAt &&
                    oldItem.teacher == newItem.teacher &&
                    oldItem.meetingId == newItem.meetingId &&
                    oldItem.grade == newItem.grade &&
                    oldItem.subject == newItem.subject

            // Delegates to the value-based equals of the item classes.
            override fun areContentsTheSame(
                oldItem: LiveClassItem,
                newItem: LiveClassItem
            ): Boolean = oldItem == newItem
        }
    }
}
