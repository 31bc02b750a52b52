/*
 * Shows paged teacher rows from a PagingData stream, keyed by teacher id so that refreshed pages
 * move rows instead of redrawing them. Each bound row fills in the card's nickname and school. A
 * tap on a loaded card calls the listener's three methods in a fixed order: item, card, then
 * teacher.
 */
package com.tortario.qanda.teacher.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.domain.teacher.model.Teacher

/**
 * The paged teacher list (written from RecentTeacherListActivity): a card shows the teacher's nickname and school;
 * tapping it reports the row, the card and its teacher to the listener.
 */
class TeacherPagingAdapter(private val listener: Listener) :
    PagingDataAdapter<TeacherListItem, TeacherPagingAdapter.TeacherViewHolder>(DIFF) {

    interface Listener {
        fun onTeacherItemClick(item: TeacherListItem)
        fun onTeacherClick(teacher: Teacher?)
        fun onTeacherCardClick(card: TeacherListItem.TeacherCard)
    }

    /**
     * Also used by TeacherListAdapter, which binds askButton; requireViewById throws if
     * item_recent_teacher lacks any of the three ids.
     */
    class TeacherViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_recent_teacher, parent, false)
    ) {
        val nickname: TextView = ViewCompat.requireViewById<TextView>(itemView, R.id.txtv_nickname)
        val school: TextView = ViewCompat.requireViewById<TextView>(itemView, R.id.txtv_school)
        val askButton: View = ViewCompat.requireViewById<View>(itemView, R.id.btn_ask_question)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeacherViewHolder(parent)

    override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
        // getItem returns null for a row that is not loaded yet; such a row shows empty texts and
        // ignores taps.
        val item = getItem(position) as? TeacherListItem.TeacherCard
        holder.nickname.text = item?.teacher?.nickname.orEmpty()
        holder.school.text = item?.teacher?.school.orEmpty()
        holder.itemView.setOnClickListener {
            if (item == null) return@setOnClickListener
            listener.onTeacherItemClick(item)
            listener.onTeacherCardClick(item)
            listener.onTeacherClick(item.teacher)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<TeacherListItem>() {
            // Two rows are the same when their teachers' ids match, which lets DiffUtil keep a
            // row's place across pages even as its content changes.
            override fun areItemsTheSame(oldItem: TeacherListItem, newItem: TeacherListItem) =
                (oldItem as? TeacherListItem.TeacherCard)?.teacher?.id == (newItem as? TeacherListItem.TeacherCard)?.teacher?.id

            // Cards are data classes, so this compares both teacher and questionQueueSetting; a
            // change in either one rebinds the row.
            override fun areContentsTheSame(oldItem: TeacherListItem, newItem: TeacherListItem) = oldItem == newItem
        }
    }
}
