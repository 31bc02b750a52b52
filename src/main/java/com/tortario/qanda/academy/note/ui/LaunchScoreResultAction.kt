/*
 * Opens the score result, flagged as coming after a submission.
 */
package com.tortario.qanda.academy.note.ui

class LaunchScoreResultAction(
    private val activity: AcademyNoteActivity
) : () -> Unit {
    override fun invoke() {
        activity.launchScoreResult(afterSubmission = true)
    }
}
