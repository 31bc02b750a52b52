/*
 * Draws one circle per solve history in the drawer list, styled by the current order and the
 * result. addAll appends items and clear drops them, each followed by a full refresh.
 * setCurrentOrder moves the highlight by rebinding every row. Taps report the item's order and
 * history through a callback that can be replaced or cleared later.
 */
package solution

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.view.QuestionDrawerCircleLayout
import com.tortario.qanda.R

/**
 * A track solution drawer's circles (written from its callers, SolutionQuestionDrawerLayout and
 * PundaTrackSolutionActivity): one numbered circle a solved question, the shown one black, a right answer grey, a wrong
 * one orange; a tap goes to the callback with the question's order.
 */
class SolutionQuestionAdapter(private var callback: Callback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onSolutionSelected(order: Int, solution: QuestionSolveHistory)
    }

    /**
     * addAll appends, so a caller replacing the list calls clear first; a null list adds nothing.
     */
    private val items = mutableListOf<QuestionSolveHistory>()
    /**
     * Compared with each item's order, not its position; until it is set, the item whose order is
     * 1 is highlighted.
     */
    private var currentOrder = 1

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<QuestionSolveHistory>?) {
        items.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setCurrentOrder(order: Int) {
        currentOrder = order
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_circle, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val circle = holder.itemView.findViewById<QuestionDrawerCircleLayout>(R.id.circle_layout)!!
        circle.text = item.order.toString()
        // The first match wins, so the shown question stays black even when solved. For example,
        // order 3 shown with SOLVE is black, not grey. Any result other than SOLVE, null included,
        // is orange.
        when {
            item.order == currentOrder ->
                circle.applyStyle(QuestionDrawerCircleLayout.TextColor.WHITE, QuestionDrawerCircleLayout.BackgroundColor.BLACK)
            item.result == QuestionSolveResult.SOLVE ->
                circle.applyStyle(QuestionDrawerCircleLayout.TextColor.WHITE, QuestionDrawerCircleLayout.BackgroundColor.GREY)
            else -> circle.applyStyle(QuestionDrawerCircleLayout.TextColor.WHITE, QuestionDrawerCircleLayout.BackgroundColor.ORANGE)
        }
        // With no callback set, a tap does nothing.
        holder.itemView.setOnClickListener { callback?.onSolutionSelected(item.order, item) }
    }
}
