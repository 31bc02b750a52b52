/*
 * Binds the paged quiz history to rows. PagingDataAdapter supplies the items page by page, and
 * DIFF decides which rows change when new data arrives. Each row's tap goes to tracker first and
 * then to onItemClick.
 */
package com.tortario.punda.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.QuizHistory

/**
 * The user's past quizzes (written from the history screen): each row shows the quiz's day, score, rank and prize;
 * a tap logs the click and opens the quiz's result by its id.
 */
class QuizHistoryAdapter(
    private val onItemClick: (Int) -> Unit,
    private val tracker: (String, List<Pair<String, String>>) -> Unit,
) : PagingDataAdapter<QuizHistory, QuizHistoryAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.tv_date)!!
        val count: TextView = view.findViewById<TextView>(R.id.tv_count)!!
        val rank: TextView = view.findViewById<TextView>(R.id.tv_rank)!!
        val coin: TextView = view.findViewById<TextView>(R.id.tv_coin)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position whose item is not loaded yet returns null, and its row is left as it was.
        val item = getItem(position) ?: return
        holder.date.text = item.date
        // Correct answers over problem count, with null problems counted as 0: 7 right of 10 gives
        // "7/10".
        holder.count.text = "${item.correctCount}/${item.problems?.size ?: 0}"
        holder.rank.text = "${item.rank}/${item.participantCount} 등"
        // The prize shows only for winners; other rows get an empty text, so a recycled row drops
        // a previous prize.
        holder.coin.text = if (item.isWinner) "${item.coin}코인" else ""
        holder.itemView.setOnClickListener {
            tracker("quiz_history", listOf("id" to item.id.toString(), "type" to "result_click"))
            onItemClick(item.id)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<QuizHistory>() {
            // Rows are matched by quiz id, and their contents by data-class equality over all
            // fields, so any changed field rebinds the row.
            override fun areItemsTheSame(oldItem: QuizHistory, newItem: QuizHistory) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: QuizHistory, newItem: QuizHistory) = oldItem == newItem
        }
    }
}
