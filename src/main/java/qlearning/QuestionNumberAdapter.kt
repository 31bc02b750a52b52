/*
 * Shows a row of question-number cells from QuestionNumberItem lists submitted through
 * ListAdapter. The diff matches cells by number, so a changed answer or result rebinds only that
 * cell. The selected index lives in the adapter, not in the items, and tapped positions go out to
 * the caller, which decides what the selection means.
 */
package qlearning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import questionitem.QuestionNumberItem

/**
 * The Q-learning study's question numbers (written from QLearningGenreStudyActivity): each cell shows its number,
 * selected on the current page and activated once an answer is written; a tap hands its position to onClick.
 */
class QuestionNumberAdapter(private val onClick: (Int) -> Unit) :
    ListAdapter<QuestionNumberItem, QuestionNumberAdapter.ViewHolder>(DIFF) {

    /**
     * Zero-based adapter position of the highlighted cell; it starts on the first cell.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Only stores the index; a cell's selected look changes the next time that cell is bound.
        selectedPosition = position
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.tv_number)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_problem, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.number.text = item.number.toString()
        holder.number.isSelected = position == selectedPosition
        holder.number.isActivated = item.isSolved
        // bindingAdapterPosition is read when the tap happens, not at bind time, so a cell moved
        // by a later diff reports where it is now.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<QuestionNumberItem>() {
            // Identity is the number, so two items with the same number count as one cell.
            override fun areItemsTheSame(oldItem: QuestionNumberItem, newItem: QuestionNumberItem) = oldItem.number == newItem.number
            override fun areContentsTheSame(oldItem: QuestionNumberItem, newItem: QuestionNumberItem) = oldItem == newItem
        }
    }
}
