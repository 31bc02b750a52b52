/*
 * Handles a pick in the report-reason option list. The ETC choice opens a text input whose entry
 * becomes the reason, and any other choice uses that reason's string. Either way the confirmation
 * dialog from AbuDialogUtils follows and the option list is dismissed. shouldCheck always returns
 * false.
 */
package com.tortario.qanda.chat.ui

import android.app.Activity
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.chat.model.AbuReportReason

class ReportReasonCallBack(
    val activity: Activity,
    val onReasonSubmitted: (reason: String) -> Unit,
    val dialog: SelectOptionDialog
) : CheckBoxLayout.CheckBoxCallBack  {
    override fun shouldCheck(checkedIndex: Int?): Boolean = false

    override fun onChecked(checkedIndex: Int?) {
        // The free-text path returns early, so the option list is closed only once and no preset
        // string is looked up.
        if (checkedIndex == AbuReportReason.ETC.ordinal) {
            BasicInputDialog(activity).apply {
                inputCallback = {
                    AbuDialogUtils.showReportMessageDialog(activity, it, onReasonSubmitted)
                    dismiss()
                }
                setInputHint(activity.getString(R.string.report_title_input))
                inputErrorMessage = activity.getString(R.string.report_title_input)
                setPositiveButton(activity.getString(R.string.text_confirm),
                    AbuReportDialogClickListener(activity, onReasonSubmitted, this, 0))
            }.show()

            dialog.dismiss()
            return
        }

        // The index maps to AbuReportReason by ordinal and must be in range; a null index shows no
        // dialog but still closes the list.
        val reasonId: Int? = checkedIndex?.let { AbuReportReason.values()[it].reasonStrId }
        reasonId?.let {
            AbuDialogUtils.showReportMessageDialog(activity, activity.getString(reasonId), onReasonSubmitted)
        }

        dialog.dismiss()
    }

    override fun onUnchecked() {}


}
