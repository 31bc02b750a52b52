/*
 * Counts down the timer of one problem. Each run takes one second off the shared timer info and
 * sets the alert flag. On expiry it posts the next step and stops the timer.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.academy.model.AcademyProblemTimerInfo
import java.util.TimerTask
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ExamTimerTask(
    private val timerInfo: AcademyProblemTimerInfo,
    private val viewModel: AcademyNoteViewModel,
) : TimerTask() {
    override fun run() {
        timerInfo.remainTime = timerInfo.remainTime.minus(1.seconds)
        // Alert turns on once the remaining seconds reach the allowance. For example, with an
        // allowance of 30, 30 seconds left gives true and 31 gives false.
        timerInfo.alert = timerInfo.remainTime.inWholeSeconds <= viewModel.getTimerAllowance()

        // A sprint with problems left moves on; anything else ends. For example, with 5 problems,
        // index 3 gives PROBLEM_CHANGE because 4 > 3, and index 4 gives END.
        if (timerInfo.remainTime <= Duration.ZERO) {
            viewModel.timerNotificationLiveData.postValue(
                if (viewModel.isSprintPointer() &&
                    viewModel.studentAssignment.problemCount - 1 > viewModel.currentProblemIndex
                ) {
                    AcademyNoteViewModel.TimerNotificationType.PROBLEM_CHANGE
                } else {
                    AcademyNoteViewModel.TimerNotificationType.END
                }
            )

            viewModel.cancelExamTimer()
        }

        // Uses postValue because run executes on the Timer's thread. The zero value is also posted
        // after the timer is cancelled.
        viewModel.timerInfoLiveData.postValue(timerInfo)
    }
}
