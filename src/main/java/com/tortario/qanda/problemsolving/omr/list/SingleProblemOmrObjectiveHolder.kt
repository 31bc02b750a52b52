/*
 * Binds one objective OMR row that is not the last in the list. It shows the question number, sets
 * the choice group's selection from checkedIndex, and enables the group only when userUnknown is
 * false. Taps are reported as modified copies of the model, never by changing it.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrObjectiveAnswerBinding

internal class SingleProblemOmrObjectiveHolder(
    val binding: ItemOmrObjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: OmrObjectiveAnswerItem.FiveObjective,
        onObjectiveAnswerSelected: (OmrObjectiveAnswerItem.FiveObjective) -> Unit,
        onUserUnknownSelected: (OmrObjectiveAnswerItem) -> Unit
    ) {
        binding.apply {
            titleText.text = model.questionNumber.toString()
            numberButtonGroup.updateSelection(model.checkedIndex)
            numberButtonGroup.setEnable(!model.userUnknown)
            // Handlers are reassigned on every bind, so a recycled holder reports copies of its
            // current model, with checkedIndex set to the index the group reports.
            numberButtonGroup.onItemSelected = {
                onObjectiveAnswerSelected(model.copy(checkedIndex = it))
            }
            checkbox.isChecked = model.userUnknown
            bottomUserUnknown.setOnClickListener { onUserUnknownSelected(model.copy(userUnknown = !model.userUnknown)) }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
