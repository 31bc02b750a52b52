/*
 * When the timer notification is END and the exam is ungraded, it records view time for the
 * current problem and then submits; null and other types are ignored.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import kotlin.jvm.internal.Lambda

internal class QNoteActivityObserveData912(
    private val activity: QNoteActivity,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        val type: QNoteActivityViewModel.TimerNotificationType?
        type = p1 as QNoteActivityViewModel.TimerNotificationType?

        if (type == QNoteActivityViewModel.TimerNotificationType.END) {
            // An exam that is already graded is not submitted again.
            if (activity.viewModel.gradingStatusLiveData.value == GradingStatus.NOT_GRADED) {
                activity.viewModel.addViewTime(activity.viewModel.currentProblemNumber)
                activity.viewModel.submit(activity)
            }
        }
    }
}
