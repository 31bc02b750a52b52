package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import androidx.recyclerview.widget.s_2
import androidx.recyclerview.widget.y_2
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverBinding
import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder
import java.util.ArrayList
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class ScrapNoteOderAdapter(
    val eventListener: EventListener
) : y_2<CoverItem, RecyclerView.ViewHolder>(
    object : o_2.e_2<CoverItem>() {
        /**
         * Both checks use full equality, so any changed field makes the items differ.
         */
        override fun a(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }
    }) {

    // The holder at this position stays fully opaque during payload binds; all others use alpha.
    var draggingPosition: Int? = null
    var alpha: Float = 1F

    val itemTouchCallback: s_2.g_2 = object : s_2.g_2() {
        override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.a(recyclerView, viewHolder)
            recyclerView.adapter as ScrapNoteOderAdapter
            eventListener.onDragFinished()
        }

        override fun e(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) {
            (recyclerView.adapter as ScrapNoteOderAdapter).run {
                // Both holders must still have a bound position; -1 would make the index calls
                // throw.
                val pos = viewHolder.bindingAdapterPosition
                val newItems = ArrayList<CoverItem>()
                    .apply { addAll(h.f) }
                val item = newItems[pos]
                newItems.removeAt(pos)
                // Removing first shifts later indices: moving from 1 to 3 in [A,B,C,D] gives
                // [A,C,D,B].
                newItems.add(target.bindingAdapterPosition, item)
                g(newItems)
            }
        }

        override fun g(viewHolder: RecyclerView.ViewHolder) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NoteCoverViewHolder
        f(position).let { item ->
            val title = item.note?.title ?: ""
            val imageUrl = item.note?.noteCover?.imageUrl ?: ""
            viewHolder.bind(title, imageUrl)
            // These holders have no selection filter, so every cover is highlighted.
            viewHolder.binding.secondNoteView.isHighlighted = true
            viewHolder.binding.secondNoteView.alpha = alpha
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One Ref per created holder, shared only with that holder's touch listener.
        val task = Ref.ObjectRef<TimerTask>()
        val binding = ViewholderScrapNoteCoverBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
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
        // A payload bind only updates opacity; an empty payload list falls through to a full bind.
        if (payloads.isNotEmpty()) {
            val bindingAdapterPosition = viewHolder.bindingAdapterPosition
            // With no drag in progress every cover uses alpha.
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
            super.onBindViewHolder(viewHolder, position, payloads)
        }
    }

    interface EventListener {
        fun onItemSelected(holder: NoteCoverViewHolder)
        fun onDragFinished()
    }
}
