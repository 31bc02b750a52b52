/*
 * Feeds a RecyclerView with one header row followed by one row per problem. submitItems replaces
 * the whole list and puts the header first, but only when the list is not empty. getItemViewType
 * relies on that order and maps position 0 to the header. onCreateViewHolder inflates the binding
 * for each type, and onBindViewHolder fills it. The showMarkedInfo flag is fixed at construction
 * and shows or hides the marked and solving-time columns in the header.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.formatQuestionType
import com.tortario.qanda.domain.academy.model.ProblemSummary.Difficulty
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.model.MarkResult
import com.tortario.qanda.schoolexam.assignments.model.AssignmentDetail
import com.tortario.qanda.schoolexam.assignments.model.AssignmentDetail.AssignmentDetailHeader
import com.tortario.qanda.schoolexam.assignments.model.AssignmentDetail.AssignmentDetailItem
import com.tortario.qanda.schoolexam.databinding.ItemAssignmentDetailBinding
import com.tortario.qanda.schoolexam.databinding.ItemAssignmentDetailHeaderBinding

class AssignmentDetailAdapter(
    private val showMarkedInfo: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the header at index 0 followed by the submitted items, or nothing at all.
     */
    private val items = mutableListOf<AssignmentDetail>()

    fun submitItems(items: List<AssignmentDetail>) {
        this.items.clear()
        // An empty submission leaves the list empty, so a header never appears on its own.
        if (items.any()) {
            this.items.addAll(listOf<AssignmentDetail>(AssignmentDetailHeader) + items)
        }
        // Every row rebinds because the whole list is replaced without diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AssignmentDetailHeaderHolder) {
            with(holder.binding) {
                flHeaderMarked.isVisible = showMarkedInfo
                flHeaderSolvingTime.isVisible = showMarkedInfo
            }
            return
        }

        if (holder !is AssignmentDetailHolder) return
        val item = items[position]
        // With a header and 3 items, itemCount is 4, so position 3 is the last row.
        val isLastItem = position == itemCount - 1
        holder.binding.run {
            if (item is AssignmentDetailItem) {
                tvProblemNumber.text = item.problemNumber.toString()
                flMarked.isVisible = item.result != null
                // A null result falls to the else branch and sets the unknown icon, but flMarked
                // is hidden in that case.
                ivMarkResult.setImageResource(
                    when (item.result) {
                        MarkResult.CORRECT_ANSWER -> R.drawable.ic_correct_grey
                        MarkResult.WRONG_ANSWER -> R.drawable.ic_wrong_grey
                        MarkResult.ERROR -> R.drawable.ic_error_grey
                        else -> R.drawable.ic_unknown_grey
                    }
                )
                // Any level not listed here shows a dash.
                tvDifficulty.text = when (item.level) {
                    Difficulty.EASY -> root.context.getString(R.string.difficulty_easy)
                    Difficulty.MEDIUM -> root.context.getString(R.string.difficulty_medium)
                    Difficulty.UPPER_MEDIUM -> root.context.getString(R.string.difficulty_upper_medium)
                    Difficulty.HARD -> root.context.getString(R.string.difficulty_hard)
                    Difficulty.VERY_HARD -> root.context.getString(R.string.difficulty_very_hard)
                    else -> "-"
                }
                tvQuestionType.text = item.questionType?.formatQuestionType() ?: "-"
                flSolvingTime.isVisible = item.solvingSecond != null
                // A null time becomes 0 so the text stays valid, but its frame is hidden.
                val solvingSecond = item.solvingSecond ?: 0
                // Minutes and seconds are each padded with spaces to width 2, so 125 seconds
                // becomes " 2 :  5".
                tvSolvingTime.text = "${(solvingSecond / 60).toString().padStart(2)} : ${(solvingSecond % 60).toString().padStart(2)}"
                // Set on every bind because holders are reused; without it, a recycled last row
                // would keep its rounded bottom.
                root.background = ContextCompat.getDrawable(
                    root.context,
                    if (isLastItem) R.drawable.bg_white_radius_b4_8 else R.drawable.bg_white
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_HEADER -> {
                val binding = ItemAssignmentDetailHeaderBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                AssignmentDetailHeaderHolder(binding)
            }

            ITEM_TYPE_ITEM -> {
                val binding = ItemAssignmentDetailBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                AssignmentDetailHolder(binding)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The header is always at position 0 because submitItems puts it first.
        return if (position == 0) ITEM_TYPE_HEADER else ITEM_TYPE_ITEM
    }

    companion object {
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_ITEM = 1
    }
}
