/*
 * Binds the objective OMR row shown last, in the rounded layout. It shows the question number,
 * sets the choice selection from checkedIndex, and disables the choices while userUnknown is set.
 * Each tap is passed to the adapter's callbacks as a copy of the model, leaving the model itself
 * unchanged.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedObjectiveAnswerBinding

internal class SingleProblemOmrObjectiveRoundedHolder(
    val binding: ItemOmrRoundedObjectiveAnswerBinding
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
            numberButtonGroup.onItemSelected = {
                onObjectiveAnswerSelected(model.copy(checkedIndex = it))
            }
            checkbox.isChecked = model.userUnknown
            // The checkbox and the group's enabled state only change once that flipped copy is
            // submitted and this row is bound again.
            bottomUserUnknown.setOnClickListener { onUserUnknownSelected(model.copy(userUnknown = !model.userUnknown)) }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
