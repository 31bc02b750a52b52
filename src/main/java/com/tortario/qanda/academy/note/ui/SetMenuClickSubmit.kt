package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue

internal suspend fun AcademyNoteActivity.setMenuClickSubmit() {
    // Saving happens before the submit request is handed to the delegate: the answers are saved and the answer
    // sheet shown, then the delegate asks to submit; a submission opens the score result and stops and hides the timer (SubmitAction).
    viewModel.updateSubmission(false)
    viewModel.submitting.setLiveDataValue(true)
    problemSolvingDelegate.showSubmitDialog(SubmitAction(LaunchScoreResultAction(this), viewModel))
}
