/*
 * PagingDataAdapter supplies the items, which may be null placeholders, and DIFF decides which
 * rows to rebind. Each row is a PundaQuestionView built in code rather than inflated. A tap goes
 * back through RetryCallback with the row's position as it stands at tap time.
 */
package adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.FailedQuestion
import com.tortario.punda.view.PundaQuestionView

/**
 * The failed questions' paged list (both tabs of PundaFailedQuestionListActivity), written from its pages: each row is
 * the failed question in the built PundaQuestionView, and a tap hands the row to [RetryCallback].
 */
class PundaFailedQuestionListAdapter(private val retryCallback: RetryCallback) :
    PagingDataAdapter<FailedQuestion, PundaFailedQuestionListAdapter.Holder>(DIFF) {

    interface RetryCallback {
        fun onRetry(position: Int, item: FailedQuestion?)
    }

    class Holder(val view: PundaQuestionView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(PundaQuestionView(parent.context, null).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // A null item or a null question leaves the view showing whatever question the recycled
        // holder last had.
        item?.question?.let { holder.view.question = it }
        // bindingAdapterPosition is read when the tap happens rather than captured at bind, so the
        // callback gets the row's current place after inserts or removals. It can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.view.setOnClickListener { retryCallback.onRetry(holder.bindingAdapterPosition, item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FailedQuestion>() {
            override fun areItemsTheSame(oldItem: FailedQuestion, newItem: FailedQuestion) = oldItem.questionId == newItem.questionId
            // Contents count as the same when both ids match. A change to other fields under the
            // same historyId does not rebind the row, but a new historyId does.
            override fun areContentsTheSame(oldItem: FailedQuestion, newItem: FailedQuestion) =
                oldItem.questionId == newItem.questionId && oldItem.historyId == newItem.historyId
        }
    }
}
