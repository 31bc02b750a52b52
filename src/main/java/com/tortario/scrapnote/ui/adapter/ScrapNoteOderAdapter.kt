/*
 * Shows covers as a list the user can reorder by dragging in any direction. itemTouchCallback,
 * once given to an ItemTouchHelper, moves the dragged item within a copy of currentList and
 * submits the copy. When the drag ends, it reports onDragFinished to eventListener. Each holder
 * gets a touch listener that shares a per-holder TimerTask slot. Binds with payloads update only
 * the cover's alpha, keeping the cover at draggingPosition fully opaque.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverBinding
import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder
import java.util.ArrayList
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class ScrapNoteOderAdapter(
    val eventListener: EventListener
) : ListAdapter<CoverItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CoverItem>() {
        /**
         * Both checks use equals, so any changed field makes DiffUtil treat the entry as removed
         * and inserted, not changed.
         */
        override fun areContentsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }
    }) {

    // Adapter position of the cover kept at full opacity in payload binds; when it is null, every
    // cover uses alpha.
    var draggingPosition: Int? = null
    var alpha: Float = 1F

    // Dragging is allowed in all four directions, and swipe flags are 0, so swiping is disabled.
    val itemTouchCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
    ) {
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            recyclerView.adapter as ScrapNoteOderAdapter
            // Called once the dragged view is released and its drag state is cleared.
            eventListener.onDragFinished()
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            (recyclerView.adapter as ScrapNoteOderAdapter).run {
                // The item is removed before it is inserted at the target index. For example, with
                // [A,B,C], moving 0 to 1 gives [B,C] and then [B,A,C].
                val pos = viewHolder.bindingAdapterPosition
                val newItems = ArrayList<CoverItem>()
                    .apply { addAll(currentList) }
                val item = newItems[pos]
                newItems.removeAt(pos)
                newItems.add(target.bindingAdapterPosition, item)
                // submitList diffs the copy against currentList, and the displayed order follows
                // once that diff is applied.
                submitList(newItems)
            }
            // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the
            // drag from the new slot.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NoteCoverViewHolder
        getItem(position).let { item ->
            val title = item.note?.title ?: ""
            val imageUrl = item.note?.noteCover?.imageUrl ?: ""
            viewHolder.bind(title, imageUrl)
            // This adapter has no selection, so every cover is drawn highlighted.
            viewHolder.binding.secondNoteView.setHighlighted(true)
            viewHolder.binding.secondNoteView.alpha = alpha
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Mutable slot for this holder's pending TimerTask, shared with its touch listener.
        val task = Ref.ObjectRef<TimerTask?>()
        val binding = ViewholderScrapNoteCoverBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        // Order holders get no selection filter.
        val viewHolder = NoteCoverViewHolder(binding, null)
        viewHolder.itemView.setOnTouchListener(TimerTouchListener(task, this, viewHolder))
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as NoteCoverViewHolder
        // A bind with payloads only refreshes opacity, so the dragged cover stays at 1 while the
        // others take alpha.
        if (payloads.isNotEmpty()) {
            val bindingAdapterPosition = viewHolder.bindingAdapterPosition
            draggingPosition?.let {
                if (bindingAdapterPosition == it) {
                    viewHolder.binding.secondNoteView.alpha = 1F
                } else {
                    viewHolder.binding.secondNoteView.alpha = alpha
                }
            } ?: run {
                viewHolder.binding.secondNoteView.alpha = alpha
            }
        } else {
            // With empty payloads this falls back to the full bind.
            onBindViewHolder(viewHolder, position)
        }
    }

    interface EventListener {
        /**
         * Receives the holder that the timer task reports as selected.
         */
        fun onItemSelected(holder: NoteCoverViewHolder)
        fun onDragFinished()
    }
}
