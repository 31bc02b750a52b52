/*
 * Shows a confirmation dialog before a report is sent, with the given reason filled into the
 * message text; the caller supplies the reason and the action to run on submit.
 */
package com.tortario.qanda.chat.ui

import android.app.Activity
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

object AbuDialogUtils {
    fun showReportMessageDialog(
        activity: Activity,
        reason: String,
        onReasonSubmitted: (reason: String) -> Unit
    ) {
        BasicDialog(activity).apply {
            setTitleText(activity.getString(R.string.abu_dialog_msg_report_title))
            setContentText(
                String.format(
                    activity.getString(R.string.dialog_report_message),
                    reason
                )
            )
            // The dialog itself goes to both button listeners, and the positive one also gets the
            // reason and the submit action.
            setPositiveButton(activity.getString(R.string.abu_dialog_msg_report_button_ok),
                ReasonSubmitClickListener(onReasonSubmitted, reason, this))
            setNegativeButton(activity.getString(R.string.abu_dialog_msg_report_button_cancel),
                DialogDismissClickListener(this, 0))
        }.show()
    }
}
