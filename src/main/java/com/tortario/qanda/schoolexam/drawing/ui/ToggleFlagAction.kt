/*
 * Inverts the view model's flag state. A null state counts as false, so toggling it sets the flag.
 */
package com.tortario.qanda.schoolexam.drawing.ui

class ToggleFlagAction(
    private val activity: QNoteActivity,
) {
    suspend fun run() {
        val isFlag = activity.viewModel.flagState.value ?: false
        activity.viewModel.updateFlag(isFlag.not())
    }
}
