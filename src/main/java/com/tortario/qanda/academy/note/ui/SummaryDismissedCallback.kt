/*
 * Passes the summary dialog's dismissal on to the view model's onSummaryDismissed.
 */
package com.tortario.qanda.academy.note.ui

internal class SummaryDismissedCallback(private val activity: AcademyNoteActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onSummaryDismissed()
    }
}
