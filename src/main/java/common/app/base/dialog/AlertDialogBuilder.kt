package common.app.base.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Builds and shows an alert dialog, and keeps it so that a button's listener can close it. */
class AlertDialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null

    fun setMessage(message: CharSequence) {
        builder.setMessage(message)
    }

    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener) {
        builder.setPositiveButton(text, listener)
    }

    fun show() {
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
