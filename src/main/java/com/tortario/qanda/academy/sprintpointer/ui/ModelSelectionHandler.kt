package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.MutableState

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

/**
 * Handler for a tapped model; it only sets modelState, never clears it.
 */
internal class ModelSelectionHandler(
    private val onPageSelected: (Int) -> Unit,
    private val modelState: MutableState<SprintPointerUiModel?>,
) : (SprintPointerUiModel) -> Unit {

    // Submitted or running models open directly; any other model is kept for the pop-up.
    override fun invoke(model: SprintPointerUiModel) {
        if (model.state == SprintPointerUiModel.State.SUBMITTED || model.isRunning) {
            onPageSelected(model.id)
        } else {
            // A non-null value here makes SprintPointerScreenBody show its pop-up for this model.
            modelState.value = model
        }
    }
}
