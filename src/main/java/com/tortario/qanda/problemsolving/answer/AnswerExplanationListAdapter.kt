/*
 * Shows an answer-explanation list in a RecyclerView with a header row, one row per answer and an
 * optional empty row. submitList stores the full list with a header in front, and ItemFilter
 * derives the shown rows from it: either all of them or only wrong answers. The header checkbox
 * starts that filter through a debounced click listener. Expand and explanation toggles from
 * answer rows change the models in the full list, which the shown list shares, and then redraw
 * that row.
 */
package com.tortario.qanda.problemsolving.answer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.tortario.qanda.problemsolving.R
import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel
import com.tortario.qanda.problemsolving.answer.model.ManualMark
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.util.findAnswerExplanation
import com.tortario.qanda.problemsolving.databinding.ItemAnswerBodyBinding
import com.tortario.qanda.problemsolving.databinding.ItemAnswerHeaderBinding
import com.tortario.qanda.problemsolving.databinding.ItemEmptyWrongAnswerBinding
import kotlin.jvm.internal.Ref

class AnswerExplanationListAdapter(
    private val headerVisible: Boolean,
) : RecyclerView.Adapter<ViewHolder>(), Filterable {
    /**
     * Full list as last submitted: either empty, or the header followed by the submitted models.
     */
    private var allItems: List<AnswerItemModel> = emptyList()

    /**
     * Rows actually shown: either allItems itself or a filtered copy produced by ItemFilter.
     */
    private var displayItems: List<AnswerItemModel> = allItems
    /**
     * Receives the callback position and text when an answer row's text changes; does nothing
     * until replaced.
     */
    var onItemClickListener: (position: Int, answer: String) -> Unit = { _, _ -> }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList: List<AnswerItemModel>) {
        // An empty submission yields no rows at all, not even a header, so no header is bound
        // against an empty list.
        allItems = if (newList.isEmpty()) {
            emptyList()
        } else {
            listOf(AnswerItemModel.AnswerExplanationHeaderModel(isReport = headerVisible)) + newList
        }
        // Resetting displayItems drops any earlier filter, so every submitted row shows again.
        displayItems = allItems

        notifyDataSetChanged()
    }

    /**
     * Per the Filter contract, performFiltering runs off the main thread, and publishResults then
     * swaps the shown rows on the main thread.
     */
    inner class ItemFilter : Filter() {
        /**
         * An empty [constraint] restores all items; otherwise only the header and wrong answers
         * are kept, followed by an empty item when no answer remains.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredData = if (constraint.isEmpty()) {
                allItems
            } else {
                // Any model other than the header or an answer, EmptyItem included, makes
                // filtering throw.
                allItems.filter {
                    when (it) {
                        is AnswerItemModel.AnswerExplanationHeaderModel -> {
                            true
                        }

                        is AnswerItemModel.AnswerExplanationModel -> {
                            it.result == MarkResult.WRONG_ANSWER
                        }

                        else -> throw IllegalArgumentException("Unknown filter type")
                    }
                }.let {
                    // Size 1 means only the header survived: a header plus three correct answers
                    // filters to [header] and is shown as [header, EmptyItem]. An empty allItems
                    // stays empty.
                    if (it.size == 1) {
                        it + AnswerItemModel.EmptyItem
                    } else {
                        it
                    }
                }
            }

            return FilterResults().apply {
                values = filteredData
                count = (values as List<AnswerItemModel>).size
            }
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            displayItems = results.values as List<AnswerItemModel>
            notifyDataSetChanged()
        }
    }

    /**
     * Each call builds a new ItemFilter, so every header checkbox click uses a fresh filter
     * instance.
     */
    override fun getFilter(): Filter {
        return ItemFilter()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                AnswerExplanationHeaderViewHolder(
                    ItemAnswerHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            VIEW_TYPE_CONTENT -> {
                AnswerExplanationExpandableViewHolder(
                    ItemAnswerBodyBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            VIEW_TYPE_EMPTY -> {
                AnswerExplanationEmptyViewHolder(
                    ItemEmptyWrongAnswerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is AnswerItemModel.AnswerExplanationHeaderModel -> {
                VIEW_TYPE_HEADER
            }

            is AnswerItemModel.AnswerExplanationModel -> {
                VIEW_TYPE_CONTENT
            }

            is AnswerItemModel.EmptyItem -> {
                VIEW_TYPE_EMPTY
            }

            else -> {
                throw IllegalArgumentException("Unknown view position: $position")
            }
        }
    }

    /**
     * Empty rows carry no data, so only header and answer holders are bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is AnswerExplanationHeaderViewHolder -> {
                // The header counts the answers listed below it: [header, a, b] gives 2, while
                // [header, EmptyItem] gives 0 rather than 1.
                val count =
                    if (displayItems.last() == AnswerItemModel.EmptyItem) {
                        0
                    } else {
                        displayItems.size - 1
                    }

                // The header is always the first row, because both submitList and the filter keep
                // it at index 0.
                val headerModel = displayItems[0]
                // Ticking the checkbox sends "true" and filters to wrong answers; unticking sends
                // an empty string and restores all rows.
                val onCheckWrongQuestion: (String) -> Unit = { constraint ->
                    filter.filter(constraint)
                }

                holder.bind(
                    headerModel,
                    count,
                    onCheckWrongQuestion
                )
            }

            is AnswerExplanationExpandableViewHolder -> {
                // Answer rows report changes through this callback; the expand toggles look up the
                // model in allItems by the callback's position, not in the shown list.
                holder.bindAnswerItem(displayItems[position],
                    false,
                    object : AnswerCallback {
                        override fun onAnswerTextChanged(position: Int, answer: String) {
                            onItemClickListener.invoke(position, answer)
                        }

                        override fun onCheckedChanged(position: Int, checked: Boolean) {
                            allItems.findAnswerExplanation(position)?.also { answer ->
                                answer.expanded = checked
                                // Redraws only this row, at its current position in the shown
                                // list.
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }

                        override fun onSelectedChanged(position: Int, selected: Boolean) {
                            allItems.findAnswerExplanation(position)?.also { answer ->
                                answer.expandedExplanation = selected
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }

                        override fun onManualMarkChanged(position: Int, manualMark: ManualMark) {
                            // do nothing
                        }
                    })
            }
        }
    }

    /**
     * Exposes its binding so the click listener can read the checkbox state at click time.
     */
    class AnswerExplanationHeaderViewHolder(val binding: ItemAnswerHeaderBinding) :
        ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(
            model: AnswerItemModel,
            count: Int,
            onCheckWrongQuestion: (String) -> Unit
        ) {
            // Every bind sets a new listener with a fresh LongRef, so the debounce window starts
            // over whenever the header is rebound.
            binding.checkWrongQuestion.setOnClickListener(
                AnswerExplanationHeaderClickListener(
                    lastClickTimeRef = Ref.LongRef(),
                    holder = this,
                    callback = onCheckWrongQuestion
                )
            )

            // The cast throws for any model other than the header model.
            val item = model as AnswerItemModel.AnswerExplanationHeaderModel
            binding.titleText.text = binding.root.context.getString(
                if (item.isReport) R.string.answer_explanation_anxiety_title else R.string.answer_explanation_title
            )

            binding.countText.text = binding.root.context.getString(
                R.string.answer_explanation_count, count
            )
        }
    }

    class AnswerExplanationEmptyViewHolder(binding: ItemEmptyWrongAnswerBinding) :
        ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_CONTENT = 2
        private const val VIEW_TYPE_EMPTY = 3
    }
}
