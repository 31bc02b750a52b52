/*
 * Reacts to timer notifications from the view model. A problem change advances one page, and the
 * end of time submits the work if it has not been graded yet.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.domain.schoolexam.model.GradingStatus

class TimerNotificationCallback(
    private val activity: AcademyNoteActivity
) : (AcademyNoteViewModel.TimerNotificationType?) -> Unit {
    override fun invoke(notificationType: AcademyNoteViewModel.TimerNotificationType?) {
        when (notificationType) {
            // The timer is synced to the next index before the jump, for example from index 3 to
            // 4.
            AcademyNoteViewModel.TimerNotificationType.PROBLEM_CHANGE -> {
                val pageIndexToMove = activity.viewModel.currentProblemIndex + 1

                activity.viewModel.apply {
                    syncTimerToPage(currentPage = pageIndexToMove)
                    jumpToPage(index = pageIndexToMove)
                }
            }
            AcademyNoteViewModel.TimerNotificationType.END -> {
                // Submission happens only while the status is NOT_GRADED, so an END that arrives
                // after grading submits nothing.
                if (activity.viewModel.gradingStatus.value == GradingStatus.NOT_GRADED) {
                    // TimerEndDialogAction is passed to submit, which may call it to show the
                    // dialog.
                    activity.viewModel.submit(activity, TimerEndDialogAction(activity = activity))
                }
            }
            else -> Unit
        }
    }
}
