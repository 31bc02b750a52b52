/*
 * Forwards a problem-info request directly to the view model's showProblemInfo, with no logic.
 */
package com.tortario.qanda.reviewnote.note.ui

fun ReviewNoteActivity.launchProblemInfo() {
    viewModel.showProblemInfo()
}
