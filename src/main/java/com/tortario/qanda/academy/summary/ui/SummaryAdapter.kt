package com.tortario.qanda.academy.summary.ui

import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.ItemAssignmentDetailBinding
import com.tortario.qanda.academy.databinding.ItemAssignmentDetailHeaderBinding
import com.tortario.qanda.academy.databinding.ItemSprintPointerDetailBinding
import com.tortario.qanda.academy.databinding.ItemSprintPointerDetailHeaderBinding
import com.tortario.qanda.academy.databinding.ItemSummaryDetailBinding
import com.tortario.qanda.academy.databinding.ItemSummaryDetailHeaderBinding
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.domain.academy.model.Summary
import com.tortario.qanda.domain.schoolexam.model.Difficulty
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.problemsolving.answer.mapper.toMarkResult
import com.tortario.qanda.problemsolving.answer.model.MarkResult

class SummaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Summary>()

    fun setItems(items: List<Summary>) {
        this.items.clear()
        if (items.isNotEmpty()) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Summary.PreSummaryHeader -> SummaryType.PRE_SUMMARY_HEADER.ordinal
            is Summary.AssignmentResultHeader -> SummaryType.ASSIGNMENT_RESULT_HEADER.ordinal
            is Summary.SprintPointerResultHeader -> SummaryType.SPRINT_POINTER_RESULT_HEADER.ordinal
            is Summary.PreSummary -> SummaryType.PRE_SUMMARY.ordinal
            is Summary.AssignmentResult -> SummaryType.ASSIGNMENT_RESULT.ordinal
            is Summary.SprintPointerResult -> SummaryType.SPRINT_POINTER_RESULT.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val isLast = position == itemCount - 1

        when (holder) {
            is AssignmentResultSummaryHeaderHolder -> Unit
            is PreSummaryHolder -> {
                with(holder) {
                    val item = items[position] as? Summary.PreSummary ?: return

                    binding.numberText.text = item.problemNumber.toString()
                    binding.levelView.text = when (item.level) {
                        Difficulty.EASY -> binding.root.context.getString(R.string.academy_difficulty_easy)
                        Difficulty.MEDIUM -> binding.root.context.getString(R.string.academy_difficulty_medium)
                        Difficulty.UPPER_MEDIUM -> binding.root.context.getString(R.string.academy_difficulty_upper_medium)
                        Difficulty.HARD -> binding.root.context.getString(R.string.academy_difficulty_hard)
                        Difficulty.VERY_HARD -> binding.root.context.getString(R.string.academy_difficulty_very_hard)
                        Difficulty.EXTREME -> binding.root.context.getString(R.string.academy_difficulty_extreme)
                        else -> DEFAULT
                    }
                    binding.questionTypeView.text = item.questionType?.nullIfBlank() ?: DEFAULT

                    binding.container.background = ContextCompat.getDrawable(
                        binding.root.context,
                        if (isLast) R.drawable.part_assignment_bottom_background else R.drawable.part_assignment_middle_background
                    )
                }
            }
            is AssignmentResultSummaryHolder -> {
                with(holder) {
                    val item = items[position] as? Summary.AssignmentResult ?: return

                    binding.problemNumberView.text = item.problemNumber.toString()

                    val markResult = item.result.toMarkResult()

                    binding.resultIcon.setImageResource(
                        when (markResult) {
                            MarkResult.CORRECT_ANSWER -> R.drawable.ic_tamanegi
                            MarkResult.NONE -> R.drawable.ic_tamamonja
                            MarkResult.ERROR -> R.drawable.ic_young
                            else -> R.drawable.ic_x
                        }
                    )
                    binding.levelView.text = when (item.level) {
                        Difficulty.EASY -> binding.root.context.getString(R.string.academy_difficulty_easy)
                        Difficulty.MEDIUM -> binding.root.context.getString(R.string.academy_difficulty_medium)
                        Difficulty.UPPER_MEDIUM -> binding.root.context.getString(R.string.academy_difficulty_upper_medium)
                        Difficulty.HARD -> binding.root.context.getString(R.string.academy_difficulty_hard)
                        Difficulty.VERY_HARD -> binding.root.context.getString(R.string.academy_difficulty_very_hard)
                        Difficulty.EXTREME -> binding.root.context.getString(R.string.academy_difficulty_extreme)
                        else -> DEFAULT
                    }
                    binding.questionTypeView.text =
                        item.questionType?.let { it.nullIfBlank() ?: DEFAULT } ?: DEFAULT
                    binding.solvingTimeView.text = item.solvingSecond?.let {
                        val minuteString = (it / 60).toString().padStart(2)
                        val secondString = (it % 60).toString().padStart(2)
                        "$minuteString : $secondString"
                    } ?: DEFAULT

                    binding.container.background = ContextCompat.getDrawable(
                        binding.root.context,
                        if (isLast) R.drawable.part_assignment_bottom_background else R.drawable.part_assignment_middle_background
                    )
                }
            }
            is SprintPointerResultSummaryHolder -> {
                with(holder) {
                    val item = items[position] as? Summary.SprintPointerResult ?: return

                    binding.problemNumberView.text = item.problemNumber.toString()

                    val markResult = item.result.toMarkResult()

                    binding.resultIcon.setImageResource(
                        when (markResult) {
                            MarkResult.CORRECT_ANSWER -> R.drawable.ic_tamanegi
                            MarkResult.NONE -> R.drawable.ic_tamamonja
                            MarkResult.ERROR -> R.drawable.ic_young
                            else -> R.drawable.ic_x
                        }
                    )
                    binding.levelView.text = when (item.level) {
                        Difficulty.EASY -> binding.root.context.getString(R.string.academy_difficulty_easy)
                        Difficulty.MEDIUM -> binding.root.context.getString(R.string.academy_difficulty_medium)
                        Difficulty.UPPER_MEDIUM -> binding.root.context.getString(R.string.academy_difficulty_upper_medium)
                        Difficulty.HARD -> binding.root.context.getString(R.string.academy_difficulty_hard)
                        Difficulty.VERY_HARD -> binding.root.context.getString(R.string.academy_difficulty_very_hard)
                        Difficulty.EXTREME -> binding.root.context.getString(R.string.academy_difficulty_extreme)
                        else -> DEFAULT
                    }

                    // Highlights a wrong answer on a problem that more than 90% got right
                    val isMoreThen90SWrong =
                        item.correctPercentage?.let { it > 90 && item.result == GradingResult.INCORRECT }
                            ?: false

                    val relativeColor = if (isMoreThen90SWrong) R.attr.colorError else R.attr.colorOnSurface

                    binding.questionTypeView.text =
                        item.questionType?.let { it.nullIfBlank() ?: DEFAULT } ?: DEFAULT
                    with(binding.percentageView) {
                        text = item.correctPercentage?.let { "${it.toInt()}%" } ?: DEFAULT
                        setTextColor(binding.root.context.getThemeValue(relativeColor))
                    }
                    with(binding.solvingTimeView) {
                        text = item.solvingSecond?.let { formatDuration(it.toInt()) } ?: DEFAULT
                    }
                    binding.topSolvingSecondView.text =
                        item.topSolvingSecond?.let { formatDuration(it.toInt()) } ?: DEFAULT

                    val background = ContextCompat.getDrawable(
                        binding.root.context,
                        if (isLast) R.drawable.part_assignment_bottom_background else R.drawable.part_assignment_middle_background
                    ) as LayerDrawable
                    background.getDrawable(1)?.setTint(
                        ContextCompat.getColor(
                            binding.root.context,
                            if (isMoreThen90SWrong) R.color.primary_color else R.color.white
                        )
                    )
                    binding.container.background = background
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SummaryType.PRE_SUMMARY_HEADER.ordinal -> {
                PreSummaryHeaderHolder(
                    ItemSummaryDetailHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            SummaryType.PRE_SUMMARY.ordinal -> {
                PreSummaryHolder(
                    ItemSummaryDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            SummaryType.ASSIGNMENT_RESULT_HEADER.ordinal -> {
                AssignmentResultSummaryHeaderHolder(
                    ItemAssignmentDetailHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            SummaryType.ASSIGNMENT_RESULT.ordinal -> {
                AssignmentResultSummaryHolder(
                    ItemAssignmentDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            SummaryType.SPRINT_POINTER_RESULT_HEADER.ordinal -> {
                SprintPointerResultSummaryHeaderHolder(
                    ItemSprintPointerDetailHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            SummaryType.SPRINT_POINTER_RESULT.ordinal -> {
                SprintPointerResultSummaryHolder(
                    ItemSprintPointerDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    companion object {
        private const val DEFAULT = "-"

        enum class SummaryType {
            PRE_SUMMARY_HEADER, ASSIGNMENT_RESULT_HEADER, SPRINT_POINTER_RESULT_HEADER, PRE_SUMMARY, ASSIGNMENT_RESULT, SPRINT_POINTER_RESULT
        }
    }
}
