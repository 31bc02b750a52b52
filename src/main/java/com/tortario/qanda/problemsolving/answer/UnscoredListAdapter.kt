/*
 * Binds a RecyclerView of unscored answers built from a header, answer-explanation rows and a
 * submit row, with each row's view chosen by item type. Answer rows get a callback that changes
 * the matching model, refreshes the affected rows and forwards events to the optional listener.
 * The submit row is enabled by comparing the item count with the size of the manualMarks map
 * supplied by the owner, which this adapter only reads. A guide-balloon flag is read from and
 * cleared in LocalStore.
 */
package com.tortario.qanda.problemsolving.answer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel
import com.tortario.qanda.problemsolving.answer.model.ManualMark
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.util.findAnswerExplanation
import com.tortario.qanda.problemsolving.databinding.ItemAnswerBodyBinding
import com.tortario.qanda.problemsolving.databinding.ItemUnscoredHeaderBinding
import com.tortario.qanda.problemsolving.databinding.ItemUnscoredSubmitBinding
import kotlin.jvm.internal.Ref

class UnscoredListAdapter(
    val localStore: LocalStore,
    val manualMarks: LinkedHashMap<String, MarkResult>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so callers must call a notify method
     * afterwards.
     */
    var items: List<AnswerItemModel> = listOf()

    var listener: UnscoredEventListener? = null

    override fun getItemCount(): Int = items.size

    /**
     * The codes 1, 2 and 3 must match the branches of onCreateViewHolder, and any other model type
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AnswerItemModel.UnscoredItemHeader -> 1
            is AnswerItemModel.AnswerExplanationModel -> 2
            is AnswerItemModel.UnscoredItemSubmit -> 3
            else -> throw IllegalArgumentException("Unknown view position: $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UnscoredItemHeaderHolder -> {
                // no-op
            }
            is AnswerExplanationExpandableViewHolder -> {
                // The balloon flag defaults to true until a manual mark is first changed.
                holder.bindAnswerItem(
                    items[position],
                    localStore.getBoolean(
                        "needs_school_exam_mark_guide_balloon", true
                    ),
                    object : AnswerCallback {
                        override fun onAnswerTextChanged(questionId: Int, myAnswer: String) {
                            listener?.onAnswerChanged(questionId, myAnswer)
                        }

                        override fun onManualMarkChanged(questionId: Int, manualMark: ManualMark) {
                            // Any manual mark change clears the flag, so later binds pass false.
                            localStore.putBoolean(
                                "needs_school_exam_mark_guide_balloon",
                                false
                            )
                            // Nothing happens, including the listener call, if no
                            // answer-explanation item has this questionId.
                            items.findAnswerExplanation(questionId)?.let {
                                it.manualMark = manualMark.markResult
                                // bindingAdapterPosition is read when the callback fires rather
                                // than at bind time, so it follows the holder if rows have
                                // shifted.
                                notifyItemChanged(holder.bindingAdapterPosition)
                                // Refreshes the last row so that the submit button's enabled state
                                // is recomputed when that row is the submit item.
                                notifyItemChanged(itemCount - 1)
                                listener?.onManualMarked(manualMark)
                            }
                        }

                        override fun onSelectedChanged(questionId: Int, selected: Boolean) {
                            items.findAnswerExplanation(questionId)?.let {
                                // expandedExplanation and expanded are separate flags, driven by
                                // selection and by checking respectively.
                                it.expandedExplanation = selected
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }

                        override fun onCheckedChanged(questionId: Int, checked: Boolean) {
                            items.findAnswerExplanation(questionId)?.let {
                                it.expanded = checked
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }
                    }
                )
            }
            is UnscoredSubmitItemHolder -> {
                // Submitting is allowed once every item except the header and the submit row is marked
                val enabled = items.size - 2 == manualMarks.size
                // For example, a header, three answers and a submit row give 5 items, so the
                // button is enabled once manualMarks holds 3 entries.
                holder.binding.submitButton.apply {
                    isEnabled = enabled
                    // A fresh LongRef starting at 0 is created on each bind, so the first click
                    // after a rebind always passes the 200 ms debounce.
                    setOnClickListener(SingleClickListener(Ref.LongRef()) {
                        listener?.onSubmit(manualMarks)
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemUnscoredHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UnscoredItemHeaderHolder(binding)
            }
            2 -> {
                return AnswerExplanationExpandableViewHolder(
                    ItemAnswerBodyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            3 -> {
                val binding = ItemUnscoredSubmitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UnscoredSubmitItemHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    class UnscoredItemHeaderHolder(binding: ItemUnscoredHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class UnscoredSubmitItemHolder(val binding: ItemUnscoredSubmitBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object
}
