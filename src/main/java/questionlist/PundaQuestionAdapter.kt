package questionlist

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.view.PundaQuestionView
import relatedquestion.RelatedQuestionAdapter

/**
 * A paged list of punda questions (the liked and solved question lists), written from them: each row is the built
 * PundaQuestionView, and a tap hands the question to the same listener as the related questions' list.
 */
class PundaQuestionAdapter(private val listener: RelatedQuestionAdapter.RelatedQuestionListener) :
    PagingDataAdapter<PundaQuestion, PundaQuestionAdapter.Holder>(DIFF) {

    class Holder(val view: PundaQuestionView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(PundaQuestionView(parent.context, null).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = getItem(position) ?: return
        holder.view.question = question
        holder.view.setOnClickListener { listener.onQuestionClick(question.id, question) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PundaQuestion>() {
            override fun areItemsTheSame(oldItem: PundaQuestion, newItem: PundaQuestion) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PundaQuestion, newItem: PundaQuestion) = oldItem == newItem
        }
    }
}
