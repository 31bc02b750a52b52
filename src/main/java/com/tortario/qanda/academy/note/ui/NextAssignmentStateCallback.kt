/*
 * Sets the label and visibility of the next-assignment menu button from the state.
 */
package com.tortario.qanda.academy.note.ui

import androidx.core.view.isVisible
import com.tortario.qanda.academy.R
import com.tortario.qanda.domain.academy.model.NextAssignmentState

class NextAssignmentStateCallback(
    private val activity: AcademyNoteActivity
) : (NextAssignmentState) -> Unit {
    override fun invoke(nextAssignmentState: NextAssignmentState) {
        // Created and Next share the next-assignment label, and Last uses the back label. Any
        // other state gives empty text.
        activity.binding.menuNext.text = when (nextAssignmentState) {
            is NextAssignmentState.Created, is NextAssignmentState.Next -> activity.getString(R.string.btn_next_assignment)
            is NextAssignmentState.Last -> activity.getString(R.string.btn_assignment_back)
            else -> ""
        }

        // Only None hides the button, so a state outside the three named ones shows it with empty
        // text.
        activity.binding.menuNext.isVisible = nextAssignmentState != NextAssignmentState.None
    }
}
