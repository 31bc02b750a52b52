package com.tortario.punda.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.QuizProblem

/**
 * The problems of a quiz's result (written from the result screen): each cell shows its number, marked right or
 * wrong; a tap hands the problem's question id to the item click.
 */
class QuizProblemAdapter(items: List<QuizProblem>?) : RecyclerView.Adapter<QuizProblemAdapter.ViewHolder>() {

    private var items: List<QuizProblem> = items.orEmpty()
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setItems(items: List<QuizProblem>?) {
        this.items = items.orEmpty()
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.tv_number)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_problem, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.order.toString()
        holder.number.isActivated = item.isCorrect
        holder.itemView.setOnClickListener { onItemClick(item.questionId) }
    }
}
