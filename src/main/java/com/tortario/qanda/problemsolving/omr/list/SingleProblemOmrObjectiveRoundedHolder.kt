package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedObjectiveAnswerBinding

internal class SingleProblemOmrObjectiveRoundedHolder(
    val binding: ItemOmrRoundedObjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Same binding as the square objective row, but used for the last row of the list.
     */
    fun bind(
        model: OmrObjectiveAnswerItem.FiveObjective,
        onObjectiveAnswerSelected: (OmrObjectiveAnswerItem.FiveObjective) -> Unit,
        onUserUnknownSelected: (OmrObjectiveAnswerItem) -> Unit
    ) {
        binding.apply {
            numberText.text = model.number.toString()
            choiceView.setSelectedItems(model.selectedAnswers)
            choiceView.setEnable(!model.isUnknown)
            choiceView.setOnItemSelected {
                // Sends a copy carrying the new choices. The adapter's list only changes once the
                // caller submits a new list.
                onObjectiveAnswerSelected(model.copy(selectedAnswers = it))
            }
            checkbox.isChecked = model.isUnknown
            unknownLayout.setOnClickListener { onUserUnknownSelected(model) }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
