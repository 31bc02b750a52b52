/*
 * Counts down the view model's remaining exam time by one second per run, ends the timer at zero
 * and publishes formatted text with a low-time flag.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import java.util.TimerTask
import kotlin.time.Duration.Companion.seconds

internal class ExamTimerTask(
    private val viewModel: QNoteActivityViewModel
) : TimerTask() {
    override fun run() {
        // startTimeMillis is a Duration, and each run subtracts one second.
        viewModel.startTimeMillis = viewModel.startTimeMillis - 1.seconds
        if (viewModel.startTimeMillis.inWholeSeconds <= 0) {
            viewModel.timerNotification.i(QNoteActivityViewModel.TimerNotificationType.END)
            // The text below is still published after cancelling, so the zero value is shown.
            viewModel.cancelExamTimer()
        }
        // Second value flags that the remaining time is running low.
        viewModel.timerText.i(
            QNoteActivityViewModel.formatElapsedTime(viewModel.startTimeMillis) to (
                if (viewModel.assignmentType.value == ProblemContent.AcademyAssignment.AssignmentType.TEST) {
                    // Tests raise the flag at 300 seconds or less; other types only at zero or
                    // below.
                    viewModel.startTimeMillis.inWholeSeconds <= 5 * 60
                } else {
                    viewModel.startTimeMillis.inWholeSeconds <= 0
                }
                )
        )
    }
}
