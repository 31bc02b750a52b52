/*
 * Shows unscored answers as a header row, one expandable question row per answer and a submit row,
 * and turns row actions into listener calls. Each question row gets a callback that changes its
 * model in items, then rebinds that row. A mark change also rebinds the last row, so the submit
 * button is checked again against manualMarks. manualMarks is supplied by the creator and only
 * read here. A LocalStore flag shows the mark guide balloon until the first mark change.
 */
package com.tortario.qanda.schoolexam.answer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.schoolexam.answer.model.AnswerItemModel
import com.tortario.qanda.schoolexam.answer.model.ManualMark
import com.tortario.qanda.schoolexam.answer.model.MarkResult
import com.tortario.qanda.schoolexam.answer.util.findAnswerExplanation
import com.tortario.qanda.schoolexam.databinding.ItemAnswerExplanationBinding
import com.tortario.qanda.schoolexam.databinding.ItemUnscoredHeaderBinding
import com.tortario.qanda.schoolexam.databinding.ItemUnscoredSubmitBinding

import kotlin.jvm.internal.Ref

class UnscoredListAdapter(
    private val localStore: LocalStore,
    private val manualMarks: LinkedHashMap<String, MarkResult>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a refresh.
     */
    var items = listOf<AnswerItemModel>()
    var listener: UnscoredEventListener? = null

    override fun getItemCount(): Int = items.size

    /**
     * Maps each model subclass to one of the view type constants; any other model type throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val itemType = items[position]) {
            is AnswerItemModel.UnscoredItemHeader -> {
                VIEW_HEADER
            }
            is AnswerItemModel.AnswerExplanationModel -> {
                VIEW_QUESTION
            }
            is AnswerItemModel.UnscoredItemSubmit -> {
                VIEW_SUBMIT
            }
            else -> {
                throw IllegalArgumentException("Unknown view position: $position")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UnscoredItemHeaderHolder -> {
            }
            is AnswerExplanationExpandableViewHolder -> {
                holder.bind(
                    item = items[position],
                    showBalloon = localStore.getBoolean(NEEDS_SCHOOL_EXAM_MARK_GUIDE_BALLOON, true),
                    callback = object : AnswerCallback {
                        override fun onAnswerChanged(studentQuestionId: Int, answer: String?) {
                            listener?.onAnswerChanged(studentQuestionId, answer)
                        }

                        override fun onExplanationExpandChanged(studentQuestionId: Int, isExpanded: Boolean) {
                            findAnswerExplanation(studentQuestionId, items)?.let { model ->
                                model.expandedExplanation = isExpanded
                                // Rebinds the row this holder currently shows, so the new
                                // explanation state is drawn.
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }

                        override fun onExpandChanged(studentQuestionId: Int, isExpanded: Boolean) {
                            findAnswerExplanation(studentQuestionId, items)?.let { model ->
                                model.expanded = isExpanded
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }

                        override fun onManualMarkChanged(studentQuestionId: Int, mark: ManualMark) {
                            // The flag is cleared before the model lookup, so even an unmatched id
                            // hides the balloon on later binds.
                            localStore.putBoolean(NEEDS_SCHOOL_EXAM_MARK_GUIDE_BALLOON, false)
                            findAnswerExplanation(studentQuestionId, items)?.let { model ->
                                model.apply {
                                    manualMark = mark.markResult
                                    notifyItemChanged(holder.bindingAdapterPosition)
                                    // submit
                                    notifyItemChanged(itemCount - 1)
                                    listener?.onMarkChanged(mark)
                                }
                            }
                        }
                    }
                )
            }
            is UnscoredSubmitItemHolder -> {
                // Subtracting 2 assumes exactly one header and one submit row; with 5 items there
                // are 3 questions, and submit enables once manualMarks holds 3 entries.
                val enableSubmit = (items.size - 2 == manualMarks.size)
                val onClick: (Unit) -> Unit = {
                    listener?.onSubmit(manualMarks)
                }
                holder.binding.btnComplete.isEnabled = enableSubmit
                // Each bind installs a new listener with a fresh timestamp of 0, so the first
                // click after a rebind always goes through.
                holder.binding.btnComplete.setOnClickListener(
                    UnscoredSubmitClickListener(
                        lastClickRef = Ref.LongRef(),
                        callback = onClick
                    )
                )
            }
        }
    }

    /**
     * Rows are inflated without attaching to the parent, because RecyclerView attaches them
     * itself; an unknown view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_HEADER -> {
                val binding = ItemUnscoredHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UnscoredItemHeaderHolder(binding)
            }
            VIEW_QUESTION -> {
                val binding = ItemAnswerExplanationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AnswerExplanationExpandableViewHolder(binding)
            }
            VIEW_SUBMIT -> {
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

    /**
     * The binding is kept public so onBindViewHolder can reach the complete button.
     */
    class UnscoredSubmitItemHolder(
        val binding: ItemUnscoredSubmitBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The binding is not stored because the header is never bound.
     */
    class UnscoredItemHeaderHolder(
        binding: ItemUnscoredHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These constants must match between getItemViewType and onCreateViewHolder.
         */
        const val VIEW_HEADER = 1
        const val VIEW_QUESTION = 2
        const val VIEW_SUBMIT = 3
        const val NEEDS_SCHOOL_EXAM_MARK_GUIDE_BALLOON = "needs_school_exam_mark_guide_balloon"
    }
}
