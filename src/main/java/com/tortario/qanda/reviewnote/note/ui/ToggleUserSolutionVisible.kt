/*
 * Flips user-solution visibility by passing the opposite of userSolutionVisibleFlow's current
 * value to showUserSolution.
 */
package com.tortario.qanda.reviewnote.note.ui

fun ReviewNoteActivity.toggleUserSolutionVisible() {
    viewModel.showUserSolution(!viewModel.userSolutionVisibleFlow.value)
}
