/*
 * Relays callbacks from an AnswerExplanationFragment into SchoolExamScoreResultActivity and its
 * view model. A refresh request waits behind a confirm dialog, and UI state is passed straight to
 * the view model. Each result updates the counts and may report wrong answers once per submit.
 * When grading has just completed it lists the wrong problem numbers in a dialog. Once nothing is
 * left unmarked, it scrolls to the top, logs a completed event and sets RESULT_OK with
 * EXTRA_MARK_COMPLETED.
 */
package com.tortario.qanda.schoolexam.result.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.log.screen.SchoolExamGradingResultScreenName
import com.tortario.qanda.problemsolving.answer.AnswerExplanationFragment
import com.tortario.qanda.problemsolving.answer.AnswerExplanationListener
import com.tortario.qanda.problemsolving.answer.model.ResultInfo
import com.tortario.qanda.problemsolving.answer.util.isTablet
import com.tortario.qanda.schoolexam.R

class BindAnswerLayoutListener(
    private val activity: SchoolExamScoreResultActivity,
    private val fragment: AnswerExplanationFragment
) : AnswerExplanationListener {

    /**
     * onSubmit runs only from the positive button; the negative button just dismisses the dialog.
     */
    override fun setRefreshCallback(onSubmit: (Unit) -> Unit) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.problemsolving_result_activity_alert_title)
            .setMessage(R.string.problemsolving_result_activity_alert_msg)
            .setPositiveButton(
                R.string.problemsolving_result_activity_alert_positive_btn
            ) { _, _ ->
                onSubmit(Unit)
            }
            .setNegativeButton(
                R.string.problemsolving_result_activity_alert_negative_btn
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun showUiState(state: UiState) {
        activity.viewModel.setSolutionUiState(state)
    }

    override fun showResult(resultInfo: ResultInfo) {
        activity.viewModel.setResultCount(resultInfo)

        // Errors are reported only if the screen was opened from a submit, no report was sent yet
        // (the flag is restored by the activity across recreation) and at least one error exists.
        if (activity.fromSubmit && !activity.viewModel.reportSubmitted && resultInfo.errorInfo.isNotEmpty()) {
            activity.viewModel.reportAnswerErrors(
                resultInfo.errorInfo.map {
                    it.name
                }
            )
        }

        // Example: errors on problems 3 and 7 give two formatted number strings, joined with ", "
        // (the joinToString default) and placed into the dialog title.
        if (resultInfo.completedNow && resultInfo.errorInfo.isNotEmpty()) {
            val message = activity.getString(
                R.string.problemsolving_result_dialog_incorrect_message,
                resultInfo.errorInfo.map {
                    it.problemNumber
                }.map {
                    activity.getString(
                        R.string.problemsolving_result_dialog_incorrect_number,
                        it
                    )
                }.joinToString()
            )
            MaterialAlertDialogBuilder(activity)
                .setTitle(message)
                .setMessage(R.string.problemsolving_result_dialog_incorrect_instruction)
                .setPositiveButton(
                    R.string.ok
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // Zero unmarked problems means grading is finished. Tablets scroll the fragment's list to
        // item 0; otherwise the activity's nullable scroll view, if present, jumps to the top.
        if (resultInfo.unmarkedCount == 0) {
            if (fragment.isTablet()) {
                fragment.binding.explanationList.scrollToPosition(0)
            } else {
                activity.binding.scrollView?.fullScroll(View.FOCUS_UP)
            }
            activity.schoolExamLogger.viewLogger.logScreenEvent(
                SchoolExamGradingResultScreenName,
                "completed",
                "entry_point" to activity.entryPoint,
                "track_id" to activity.problemContent.trackId
            )
            // Only sets the result; the activity is not finished here, so the caller gets it when
            // the user leaves.
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra(SchoolExamScoreResultActivity.EXTRA_MARK_COMPLETED, true)
            )
        }
    }
}
