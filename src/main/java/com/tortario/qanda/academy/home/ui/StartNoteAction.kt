/*
 * Opens the note screen for the assignment held in the given access state.
 */
package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.academy.home.model.AssignmentAccessState

internal class StartNoteAction(
    private val fragment: AcademyHomeFragment,
    private val state: AssignmentAccessState
) : () -> Unit {
    override fun invoke() {
        // Requires a Possible state; any other subtype makes this cast throw ClassCastException.
        fragment.startNoteActivity((state as AssignmentAccessState.Possible).assignment)
    }
}
