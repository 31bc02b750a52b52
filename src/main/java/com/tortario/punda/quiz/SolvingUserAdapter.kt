package com.tortario.punda.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.QuizSolvingUserUIData

/**
 * The solve screen's question numbers (written from the solve screen): each cell shows its number, marked when
 * answered and when it is the current question. A tap moves to that question ([onMove] with its position) and hands
 * the cell to the item click listener (the screen's tooltip).
 */
class SolvingUserAdapter(
    private val onMove: (Int) -> Unit,
) : ListAdapter<QuizSolvingUserUIData, SolvingUserAdapter.ViewHolder>(DIFF) {

    private var selectedIndex = 0
    private var onItemClick: (View) -> Unit = {}

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setOnItemClickListener(listener: (View) -> Unit) {
        onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.tv_number)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_solving_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.number.text = item.index.toString()
        holder.number.isSelected = position == selectedIndex
        holder.number.isActivated = item.isSolved
        holder.itemView.setOnClickListener {
            onMove(holder.bindingAdapterPosition)
            onItemClick(it)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<QuizSolvingUserUIData>() {
            override fun areItemsTheSame(oldItem: QuizSolvingUserUIData, newItem: QuizSolvingUserUIData) =
                oldItem.index == newItem.index
            override fun areContentsTheSame(oldItem: QuizSolvingUserUIData, newItem: QuizSolvingUserUIData) =
                oldItem == newItem
        }
    }
}
