/*
 * Builds and shows the submit confirmation dialog for QNoteActivity. It first asks the view model
 * how many items are unmarked, then fills the dialog's description with one of two messages. On
 * confirm, it submits through the view model and logs an analytics event. Being suspend, it must
 * run in a coroutine, because the count is fetched before any view is inflated.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.widget.TextView
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.util.styleText
import com.tortario.qanda.baseapp.util.withNegativeButton
import com.tortario.qanda.baseapp.util.withPositiveButton
import com.tortario.qanda.log.screen.SchoolExamAnswerPopupScreenName
import com.tortario.qanda.schoolexam.R

internal suspend fun QNoteActivity.showCommitDialogContent() {
    val unmarkedCount = viewModel.getUnmarkedCount()
    val layout = LayoutInflater.from(this).inflate(R.layout.dialog_commit, null, false) as ConstraintLayout
    val dialogDesc = layout.findViewById<TextView>(R.id.dialog_desc)
        ?: throw NullPointerException(
            "Missing required view with ID: " + layout.resources.getResourceName(R.id.dialog_desc)
        )
    // A count above zero picks the not-completed message, with the count formatted in and the text
    // styled. For example, 3 unmarked yields that text with 3. A count of zero or less picks the
    // plain completed message.
    dialogDesc.text = if (unmarkedCount > 0) {
        getString(R.string.q_note_submit_check_desc_not_completed, unmarkedCount).styleText()
    } else {
        getString(R.string.q_note_submit_check_desc_completed)
    }
    MaterialAlertDialogBuilder(this, R.style.App_Space_MaterialAlertDialog_ReviewNote)
        .setTitle(R.string.review_note_submit_dialog_title)
        .withPositiveButton(R.string.review_note_submit) {
            // Submission is triggered before the analytics event, which records the view model's
            // entry point and track id. The cancel button only dismisses the dialog.
            viewModel.submit(this@showCommitDialogContent)
            schoolExamLogger.analytics.logEvent(
                screen = SchoolExamAnswerPopupScreenName.POPUP,
                buttonName = "submit",
                "entry_point" to viewModel.entryPoint,
                "track_id" to viewModel.problemContent.trackId,
            )
        }
        .withNegativeButton(R.string.review_note_cancel)
        .setView(layout)
        .show()
}
