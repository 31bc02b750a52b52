/*
 * Shows a header, expandable explanation rows and an empty placeholder in a RecyclerView, with a
 * filter that switches between all items and wrong answers only. The caller sets allItems, but the
 * displayed list changes only when the filter publishes results, so nothing shows until a filter
 * call runs. The header checkbox feeds "true" or an empty string to that filter. Expand and
 * collapse callbacks set flags on the matching model in allItems and redraw the tapped row.
 */
package com.tortario.qanda.schoolexam.answer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.model.AnswerItemModel
import com.tortario.qanda.schoolexam.answer.model.ManualMark
import com.tortario.qanda.schoolexam.answer.model.MarkResult
import com.tortario.qanda.schoolexam.answer.util.findAnswerExplanation
import com.tortario.qanda.schoolexam.databinding.ItemAnswerExplanationBinding
import com.tortario.qanda.schoolexam.databinding.ItemAnswerHeaderBinding
import com.tortario.qanda.schoolexam.databinding.ItemEmptyWrongAnswerBinding

class AnswerExplanationListAdapter(private val showCheckBox: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows currently displayed; only ItemFilter.publishResults replaces this list.
     */
    private var answerItems: List<AnswerItemModel> = emptyList()
    var itemClickListener: (number: Int, key: String) -> Unit = { _, _ -> }
    /**
     * Unfiltered source list: the filter reads it, and expand callbacks search it by question
     * number instead of answerItems.
     */
    var allItems: List<AnswerItemModel> = emptyList()

    /**
     * Maps each model subtype to a view type constant that onCreateViewHolder uses; any other
     * subtype throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            answerItems[position] is AnswerItemModel.AnswerExplanationHeaderModel -> {
                VIEW_TYPE_HEADER
            }
            answerItems[position] is AnswerItemModel.AnswerExplanationModel -> {
                VIEW_TYPE_EXPLANATION
            }
            answerItems[position] is AnswerItemModel.EmptyItem -> {
                VIEW_TYPE_EMPTY
            }
            else -> {
                throw IllegalArgumentException("Unknown view position: $position")
            }
        }
    }

    override fun getItemCount(): Int {
        return answerItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnswerExplanationEmptyViewHolder -> {}
            is AnswerExplanationHeaderViewHolder -> {
                // The header is always the first item; an empty placeholder at the end means no wrong answers
                val count: Int = if (answerItems.last() == AnswerItemModel.EmptyItem) {
                    0
                } else {
                    // Only explanations marked wrong are counted, so a header plus four explanations
                    // with one wrong answer shows 1.
                    answerItems.count { it is AnswerItemModel.AnswerExplanationModel && it.result == MarkResult.WRONG_ANSWER }
                }
                // Assumes the header sits at index 0; any other item there makes this cast throw
                // ClassCastException.
                val headerModel = answerItems[0] as AnswerItemModel.AnswerExplanationHeaderModel
                // The checkbox text goes straight into the filter, which works off the main thread
                // and then republishes answerItems and rebinds every row.
                holder.bind(count, headerModel, {
                    filter.filter(it)
                })
            }
            is AnswerExplanationExpandableViewHolder -> {
                holder.bind(answerItems[position], false, object : AnswerCallback {
                    override fun onItemClick(number: Int, key: String) {
                        itemClickListener.invoke(number, key)
                    }

                    override fun onExpandedChanged(number: Int, isExpanded: Boolean) {
                        // A number not found in allItems is ignored; bindingAdapterPosition
                        // redraws the holder at its current position even if rows moved since
                        // binding.
                        findAnswerExplanation(number, allItems)?.let {
                            it.isExpanded = isExpanded
                            notifyItemChanged(holder.bindingAdapterPosition)
                        }
                    }

                    override fun onExplanationExpandedChanged(number: Int, isExpanded: Boolean) {
                        findAnswerExplanation(number, allItems)?.let {
                            it.isExplanationExpanded = isExpanded
                            notifyItemChanged(holder.bindingAdapterPosition)
                        }
                    }

                    override fun onManualMarkChanged(number: Int, mark: ManualMark) {
                    }

                })
            }
        }
    }

    /**
     * viewType comes from getItemViewType, so each constant here must match one returned there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                AnswerExplanationHeaderViewHolder(ItemAnswerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            VIEW_TYPE_EXPLANATION -> {
                AnswerExplanationExpandableViewHolder(ItemAnswerExplanationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            VIEW_TYPE_EMPTY -> {
                AnswerExplanationEmptyViewHolder(ItemEmptyWrongAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    /**
     * Each call builds a new ItemFilter, so no filter state carries over between calls.
     */
    override fun getFilter(): Filter {
        return ItemFilter()
    }

    inner class ItemFilter : Filter() {
        @Throws(IllegalArgumentException::class)
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // Empty text restores the full list unchanged; any other text keeps the header plus
            // wrong answers.
            val filterList: List<AnswerItemModel> = if (charSequence.isEmpty()) {
                allItems
            } else {
                val tempList: MutableList<AnswerItemModel> = mutableListOf()
                for (item in allItems) {
                    // When filtering, allItems may hold only headers and explanations; an
                    // EmptyItem or other subtype throws.
                    when (item) {
                        is AnswerItemModel.AnswerExplanationHeaderModel -> tempList.add(item)
                        is AnswerItemModel.AnswerExplanationModel -> {
                            if (item.result == MarkResult.WRONG_ANSWER) {
                                tempList.add(item)
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown filter type")
                    }
                }
                // Size 1 means only the header survived; for a header plus three correct answers,
                // EmptyItem is appended, and the header then shows a count of 0.
                if (tempList.size == 1) {
                    tempList + AnswerItemModel.EmptyItem
                } else {
                    tempList
                }
            }
            return FilterResults().apply {
                values = filterList
                count = filterList.size
            }
        }

        /**
         * Runs on the main thread; the whole list is swapped, so the adapter notifies a full data
         * change instead of per-item changes.
         */
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            answerItems = filterResults.values as List<AnswerItemModel>
            notifyDataSetChanged()
        }
    }

    class AnswerExplanationHeaderViewHolder(private val binding: ItemAnswerHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            wrongAnswerCount: Int,
            headerModel: AnswerItemModel.AnswerExplanationHeaderModel,
            onClickAction: (String) -> Unit
        ) = binding.run {
            // Lives in this bind call and is captured by the listener, so rebinding the header
            // resets the 200 ms guard.
            var lastClickTime = 0L
            checkWrongQuestion.setOnClickListener {
                // Ignore clicks that follow the previous one within 200 ms
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 200L) {
                    // Checked sends "true" to show wrong answers only; unchecked sends an empty
                    // string, which restores all items.
                    onClickAction.invoke(if (checkWrongQuestion.isChecked) "true" else "")
                    lastClickTime = currentTimeMillis
                }
            }
            title.text = root.context.getString(if (headerModel.isReport) R.string.student_report else R.string.student_answer)
            count.text = root.context.getString(R.string.wrong_answers_exist, wrongAnswerCount)
        }
    }

    class AnswerExplanationEmptyViewHolder(binding: ItemEmptyWrongAnswerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; they need only be distinct.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_EXPLANATION = 2
        private const val VIEW_TYPE_EMPTY = 3
    }
}
