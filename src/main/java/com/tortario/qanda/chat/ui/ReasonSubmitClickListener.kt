/*
 * Hands the fixed reason string to `onSelected` and then dismisses the reason dialog, in that
 * order, so the callback runs while the dialog is still showing.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

class ReasonSubmitClickListener(
    val onSelected: (String) -> Unit,
    val reason: String,
    val reasonDialog: BasicDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        onSelected.invoke(reason)
        reasonDialog.dismiss()
    }
}
