/*
 * Menu action that moves the learner on once the current assignment is done, choosing what to do
 * from the view model's next-assignment state. A null state does nothing. Created opens the
 * circuit training feedback screen over this one. Next replaces this note screen with a new one
 * for the next assignment. Last just closes it.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.academy.circuit.ui.CircuitTrainingFeedbackActivity
import com.tortario.qanda.core.sendFinishBroadcast
import com.tortario.qanda.domain.academy.model.NextAssignmentState

class MenuNextAssignmentAction(private val activity: AcademyNoteActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        // A state that has not loaded yet reads as null, and the tap is then ignored.
        val nextAssignmentState = activity.viewModel.nextAssignmentState.value ?: return
        when (nextAssignmentState) {
            is NextAssignmentState.Created -> {
                // This activity is not finished here, so going back returns to the note.
                activity.startActivity(
                    CircuitTrainingFeedbackActivity.createIntent(
                        activity,
                        activity.viewModel.classId,
                        activity.viewModel.classTitle,
                        activity.viewModel.lessonTitle,
                        activity.viewModel.studentAssignment
                    )
                )
            }
            is NextAssignmentState.Next -> {
                // finish only marks the activity to close, so startActivity from it still works on
                // the next line.
                activity.finish()
                activity.startActivity(
                    AcademyNoteActivity.createIntent(
                        activity,
                        activity.viewModel.classId,
                        activity.viewModel.classTitle,
                        activity.viewModel.lessonTitle,
                        nextAssignmentState.assignment
                    )
                )
                // Sent after the new note screen has been started.
                activity.sendFinishBroadcast()
            }
            // None: there is no next assignment to go to (the menu is hidden then).
            NextAssignmentState.None -> Unit
            is NextAssignmentState.Last -> {
                // Last: the activity closes without opening anything else.
                activity.finish()
            }
        }
    }
}
