package com.tortario.qanda.academy.note.ui

internal class LaunchScoreResultAction(
    private val activity: AcademyNoteActivity
) : () -> Unit {
    /**
     * Run after a submit request, this opens the score result with true.
     */
    override fun invoke() = activity.launchScoreResult(true)
}
