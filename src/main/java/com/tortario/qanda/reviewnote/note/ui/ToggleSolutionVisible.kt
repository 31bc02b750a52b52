/*
 * Flips solution visibility by passing the opposite of solutionVisibleFlow's current value to
 * showSolution.
 */
package com.tortario.qanda.reviewnote.note.ui

fun ReviewNoteActivity.toggleSolutionVisible() {
    viewModel.showSolution(!viewModel.solutionVisibleFlow.value)
}
