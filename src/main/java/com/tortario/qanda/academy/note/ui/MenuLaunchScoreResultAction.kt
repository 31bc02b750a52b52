/*
 * Menu action that opens the activity's score result screen, passing false.
 */
package com.tortario.qanda.academy.note.ui

class MenuLaunchScoreResultAction(private val activity: AcademyNoteActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.launchScoreResult(false)
    }
}
