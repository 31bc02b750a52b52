/*
 * Reacts to a submission state: on success it shows a confirm dialog if the timer has already
 * ended, and otherwise opens the exam report directly; on error it shows a toast.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.state.UiState
import kotlin.jvm.internal.Lambda

internal class QNoteActivityObserveData6(
    private val activity: QNoteActivity,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        val uiState = p1 as UiState

        if (uiState == UiState.Success) {
            if (activity.viewModel.timerNotificationLiveData.value == QNoteActivityViewModel.TimerNotificationType.END) {
                MaterialAlertDialogBuilder(activity, 0).apply {
                    setTitle(R.string.finishLastSlideTitle)
                    setMessage(R.string.finishLastSlideMessage)
                    setPositiveButton(
                        R.string.ok,
                        QNoteActivityDialogClickListener(activity)
                    )
                    // The dialog can only be closed through its OK button.
                    setCancelable(false)
                    show()
                }
            } else {
                activity.openExamReport(true)
            }
        } else if (uiState == UiState.Error) {
            activity.showToast(R.string.error_msg_for_submit_failed)
        }

        // Only the Loading state shows the progress indicator, so Success, Error and any other
        // state hide it.
        activity.showLoadingProgress(uiState is UiState.Loading, false)
    }
}
