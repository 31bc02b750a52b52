package com.tortario.qanda.baseapp.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tortario.qanda.baseapp.R

/**
 * Tells that a task failed and offers to run it again. [callback] hears the retry and the
 * dismissal; without a callback the buttons only close the dialog.
 */
class ErrorDialogFragment : DialogFragment() {

    interface ErrorDialogCallback {
        fun onRetry()

        fun onDismiss()
    }

    var callback: ErrorDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.error_dialog_message)
            .setPositiveButton(R.string.error_dialog_retry) { _, _ -> callback?.onRetry() }
            .setNegativeButton(R.string.error_dialog_close, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }
}
