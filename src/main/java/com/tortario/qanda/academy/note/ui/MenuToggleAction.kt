/*
 * Menu action that flips whether the explanation is shown, using the view model's current state.
 */
package com.tortario.qanda.academy.note.ui

class MenuToggleAction(private val activity: AcademyNoteActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null explanationInfo counts as hidden, so the first tap shows it.
        val isVisible = activity.viewModel.explanationInfo.value?.first ?: false
        activity.viewModel.showExplanation(!isVisible)
    }
}
