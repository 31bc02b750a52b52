package com.tortario.qanda.teacher.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The liked teachers' cards, added one at a time (written from its caller, LikeTeacherListActivity): a card shows the
 * teacher's nickname and school; tapping it reports the row and its teacher; its ask button asks that teacher.
 */
class TeacherListAdapter(private val listener: TeacherCallbacks.Listener) :
    RecyclerView.Adapter<TeacherPagingAdapter.TeacherViewHolder>() {

    private val items = mutableListOf<TeacherListItem>()

    fun addItem(item: TeacherListItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clearItems() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeacherPagingAdapter.TeacherViewHolder(parent)

    override fun onBindViewHolder(holder: TeacherPagingAdapter.TeacherViewHolder, position: Int) {
        val item = items[position]
        val card = item as? TeacherListItem.TeacherCard
        holder.nickname.text = card?.teacher?.nickname.orEmpty()
        holder.school.text = card?.teacher?.school.orEmpty()
        holder.itemView.setOnClickListener {
            listener.onItemClick(item)
            listener.onTeacherClick(card?.teacher)
        }
        holder.askButton.visibility = if (card == null) View.GONE else View.VISIBLE
        holder.askButton.setOnClickListener { card?.let(listener::onAskQuestionClick) }
    }
}
