/*
 * Lists a question's explanations as plain TextViews. Each one is labelled by its position, not by
 * any explanation field, and a null list gives no rows.
 */
package solution

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.QuestionExplanation
import com.tortario.qanda.baseapp.ui.BaseListAdapter

/** A question's explanations (the question solution screen), written from it: numbered rows, a tapped one handed on. */
class ExplanationAdapter(items: List<QuestionExplanation>?, private val listener: ExplanationListener) :
    BaseListAdapter<QuestionExplanation, ExplanationAdapter.Holder>(items.orEmpty()) {

    interface ExplanationListener {
        fun onExplanationClick(id: Int, explanation: QuestionExplanation)
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val explanation = items[position]
        /**
         * Labels count from one, so position 0 shows the string filled with 1.
         */
        holder.view.text = holder.view.context.getString(R.string.punda_question_explanation, position + 1)
        /**
         * The listener gets the zero-based position captured at bind time as its id, not an id
         * read from the explanation.
         */
        holder.view.setOnClickListener { listener.onExplanationClick(position, explanation) }
    }
}
