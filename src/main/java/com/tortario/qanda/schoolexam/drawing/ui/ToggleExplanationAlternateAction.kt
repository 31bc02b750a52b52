/*
 * Inverts the explanation's show flag in the view model and treats absent explanation data as not
 * shown.
 */
package com.tortario.qanda.schoolexam.drawing.ui

class ToggleExplanationAlternateAction(
    private val activity: QNoteActivity,
) {
    suspend fun run() {
        val show = activity.viewModel.explanationData.value?.show ?: false
        activity.viewModel.updateExplanationVisibility(show.not())
    }
}
