/*
 * Binds a fixed list of related questions into PundaQuestionView rows built in code. A null list
 * becomes empty. A tap passes the question and its id to the listener, whose interface the paged
 * question list also uses.
 */
package relatedquestion

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.view.PundaQuestionView
import com.tortario.qanda.baseapp.ui.BaseListAdapter

/** The questions related to a solved one (the question solution screen), written from it: a tapped one is handed on. */
class RelatedQuestionAdapter(items: List<PundaQuestion>?, private val listener: RelatedQuestionListener) :
    BaseListAdapter<PundaQuestion, RelatedQuestionAdapter.Holder>(items.orEmpty()) {

    /**
     * Receives the tapped question's id along with the question itself.
     */
    interface RelatedQuestionListener {
        fun onQuestionClick(id: Int, question: PundaQuestion)
    }

    class Holder(val view: PundaQuestionView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(PundaQuestionView(parent.context, null).apply {
            /**
             * Views made in code have no layout params, so each row is set to full width and to
             * the height of its content.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = items[position]
        holder.view.question = question
        holder.view.setOnClickListener { listener.onQuestionClick(question.id, question) }
    }
}
