/*
 * Flips the explanation's visibility. Missing explanation data counts as hidden, so the toggle
 * then shows it.
 */
package com.tortario.qanda.schoolexam.drawing.ui

class ToggleExplanationAction(
    private val activity: QNoteActivity,
) {
    suspend fun run() {
        val show = activity.viewModel.explanationData.value?.show ?: false
        activity.viewModel.updateExplanationVisibility(show.not())
    }
}
