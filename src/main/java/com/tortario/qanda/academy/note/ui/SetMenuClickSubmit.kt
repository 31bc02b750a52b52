package com.tortario.qanda.academy.note.ui

internal suspend fun AcademyNoteActivity.setMenuClickSubmit() {
    // Saving happens before the submit request is handed to the delegate.
    saveAndSetSubmitEnabled(true)
    problemSolvingDelegate.requestSubmit(LaunchScoreResultAction(this))
}
