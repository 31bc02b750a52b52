/*
 * Shows note covers in a list that can be reordered. Each bind draws the cover in order mode at a
 * shared alpha. A touch listener created for each holder reports a long press to the EventListener
 * after 500 ms, unless the finger lifts, cancels or leaves the item first. The callback held in
 * itemTouchCallback submits a copy of the list with the dragged item moved, then reports the end
 * of the drag through onDragFinished. Callers set selectedPosition and unselectedAlpha and then
 * notify items with a payload so that only the alpha is refreshed.
 */
package com.tortario.reviewnote.ui.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s_2
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverBinding
import com.tortario.reviewnote.ui.viewholder.NoteCoverViewHolder
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

/**
 * Both DiffUtil checks compare whole items with equals, so an item whose content changed counts as
 * a different item and shows up as a remove plus an insert rather than a change.
 */
class ReviewNoteOderAdapter(
    val eventListener: EventListener
) : ListAdapter<CoverItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CoverItem>() {
        override fun areItemsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    // Opacity given to every cover on a full bind and to each cover that is not selected on a
    // payload bind; the default of 1f leaves all covers opaque.
    var unselectedAlpha = 1f
    // Position drawn fully opaque on a payload bind; null matches no position, so every cover gets
    // unselectedAlpha.
    var selectedPosition: Int? = null

    interface EventListener {
        fun onItemLongPress(viewHolder: NoteCoverViewHolder)
        fun onDragFinished()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NoteCoverViewHolder
        val item = getItem(position)
        viewHolder.bind(
            item.noteContent?.title ?: "",
            item.noteContent?.cover?.imageUrl ?: ""
        )
        viewHolder.binding.noteViewAlias.setOrderMode(true)
        viewHolder.binding.noteViewAlias.alpha = unselectedAlpha
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = NoteCoverViewHolder(
            ViewholderReviewNoteCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            null
        )

        // Each holder keeps its own timer and task in these locals, which its touch listener
        // captures and keeps across rebinds.
        var timerTask: TimerTask? = null
        var timer: Timer? = null

        holder.itemView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Reports a long press once the finger has stayed down long enough
                        timer?.cancel()
                        // A cancelled Timer cannot be scheduled again, so each press gets a fresh
                        // one; the task cancels its own timer after it fires so that timer's
                        // thread ends.
                        val newTimer = Timer()
                        timer = newTimer
                        timerTask = newTimer.schedule(500L) {
                            eventListener.onItemLongPress(holder)
                            newTimer.cancel()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> handleMove(event)
                    MotionEvent.ACTION_CANCEL -> handleUp()
                    MotionEvent.ACTION_UP -> handleUp()
                }
                // Returning true consumes the touch, so the later MOVE, UP and CANCEL events of
                // the same gesture keep arriving here.
                return true
            }

            private fun handleMove(event: MotionEvent) {
                event.apply {
                    val rect = Rect(
                        holder.itemView.left,
                        holder.itemView.top,
                        holder.itemView.right,
                        holder.itemView.bottom
                    )

                    // Event x and y are relative to the item while the rect is in parent
                    // coordinates, so left and top are added back. For example, an item with top
                    // 200 and bottom 500 and a touch at y = -10 gives 190, which is outside the
                    // rect and cancels the pending long press.
                    if (!rect.contains(
                            holder.itemView.left + x.toInt(),
                            holder.itemView.top + y.toInt()
                        )
                    ) {
                        timerTask?.cancel()
                        timer?.cancel()
                    }
                }
            }

            private fun handleUp() {
                timerTask?.cancel()
                timer?.cancel()
            }
        })
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as NoteCoverViewHolder
        // A non-empty payload updates only the alpha and leaves the title and cover as already
        // bound; an empty payload list falls back to the full bind.
        if (payloads.isNotEmpty()) {
            if (holder.bindingAdapterPosition == selectedPosition)
                viewHolder.binding.noteViewAlias.alpha = 1f
            else
                viewHolder.binding.noteViewAlias.alpha = unselectedAlpha
        } else super.onBindViewHolder(viewHolder, position, payloads)
    }

    val itemTouchCallback = object : s_2.g() {
        override fun e(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) {
            // move card
            (recyclerView.adapter as ReviewNoteOderAdapter).apply {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition

                // The move is done on a copy of currentList and then submitted. For example,
                // moving [A, B, C] from 0 to 2 removes A to give [B, C], then inserts it at index
                // 2 to give [B, C, A].
                val cardList = arrayListOf<CoverItem>().apply {
                    addAll(currentList)
                }
                val moveCard = cardList[from]
                cardList.removeAt(from)
                cardList.add(to, moveCard)

                submitList(cardList)
            }
        }

        override fun g(viewHolder: RecyclerView.ViewHolder) {}

        // Runs the superclass step first, then tells the listener through onDragFinished that the
        // drag is over.
        override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.a(recyclerView, viewHolder)
            (recyclerView.adapter as ReviewNoteOderAdapter).apply {
                this@ReviewNoteOderAdapter.eventListener.onDragFinished()
            }
        }
    }
}
