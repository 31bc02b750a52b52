/*
 * Records the current problem's view time, resets omrView if it exists, and shows the commit
 * dialog.
 */
package com.tortario.qanda.schoolexam.drawing.ui

internal fun QNoteActivity.setMenuClickListener2() {
    viewModel.addViewTime(viewModel.currentProblemNumber)

    omrView?.reset()
    showCommitDialog()
}
