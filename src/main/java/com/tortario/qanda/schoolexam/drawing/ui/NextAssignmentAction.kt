/*
 * Decides where to go after an academy assignment from the view model's next-assignment state:
 * open the feedback screen, start the next circuit training, or close the activity.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Intent
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.schoolexam.circuit.ui.CircuitTrainingFeedbackActivity
import com.tortario.qanda.schoolexam.utils.SchoolExamUtil

class NextAssignmentAction(
    private val activity: QNoteActivity,
) {
    suspend fun run() {
        // Does nothing unless the current problem content is an academy assignment.
        val content = activity.viewModel.problemContent as? ProblemContent.AcademyAssignment ?: return
        // A null next-assignment state also ends the action without effect.
        val nextAssignmentState = activity.viewModel.nextAssignmentState.value ?: return

        when (nextAssignmentState) {
            is NextAssignmentState.Created -> {
                val assignmentId = content.id
                // Opens the feedback screen for the current assignment, passing its id under the
                // assignment_id extra.
                activity.startActivity(
                    Intent(activity, CircuitTrainingFeedbackActivity::class.java).apply {
                        putExtra("assignment_id", assignmentId)
                    },
                )
            }
            is NextAssignmentState.Next -> {
                // Starts the following assignment using the feedback and academy ids carried by
                // the state.
                SchoolExamUtil.startCircuitTrainingAssignment(
                    activity,
                    nextAssignmentState.feedbackId,
                    nextAssignmentState.academyId,
                )
            }
            is NextAssignmentState.Last -> {
                activity.finish()
            }
        }
    }
}
