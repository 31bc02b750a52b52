/*
 * Handles the summary flag from the view model. For an ungraded academy assignment it shows the
 * summary dialog and resets the timer when that dialog is dismissed. For a false flag or a graded
 * exam it resets the timer at once.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.os.Bundle
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.schoolexam.assignments.ui.AssignmentsSummaryDialogFragment
import kotlin.jvm.internal.Lambda

internal class QNoteActivityObserveData8(
    private val activity: QNoteActivity,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        val needShowSummary: Boolean
        needShowSummary = p1 as Boolean

        if (needShowSummary) {

            if (activity.viewModel.gradingStatusLiveData.value == GradingStatus.NOT_GRADED) {
                val problemContent: ProblemContent
                problemContent = activity.viewModel.problemContent
                // For any other content type this branch does nothing, so the timer is not reset
                // here.
                if (problemContent is ProblemContent.AcademyAssignment) {

                    // The fragment tag is the class's hash code as text, so every show uses the
                    // same tag.
                    AssignmentsSummaryDialogFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putInt("assignmentId", problemContent.assignmentId)
                            }
                            // The timer is reset only after the dialog closes.
                            onDismissListener = QNoteActivityObserveData811(activity)
                        }
                        .show(
                            activity.supportFragmentManager,
                            AssignmentsSummaryDialogFragment::class.java.hashCode().toString()
                        )
                }
            } else {
                activity.viewModel.resetTimer()
            }
        } else {
            activity.viewModel.resetTimer()
        }
    }
}
