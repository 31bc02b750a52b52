package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.view.AnswerChoiceSolutionLayout

/**
 * The choices of a solved question (AnswerChoiceSolutionView), written from it: each row is an AnswerChoiceSolutionLayout
 * numbered from 1, the user's chosen choices (their numbers, the choices' ids) marked.
 */
class SolutionAnswerAdapter : RecyclerView.Adapter<SolutionAnswerAdapter.Holder>() {
    class Holder(val layout: AnswerChoiceSolutionLayout) : RecyclerView.ViewHolder(layout)

    private var items: List<QuestionChoice> = emptyList()
    private var choiceOrders: List<Int> = emptyList()

    fun submitItems(items: List<QuestionChoice>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun updateChoiceOrders(orders: List<Int>?) {
        choiceOrders = orders.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AnswerChoiceSolutionLayout(parent.context, null).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.layout.bind(position + 1, item, item.id in choiceOrders)
    }
}
