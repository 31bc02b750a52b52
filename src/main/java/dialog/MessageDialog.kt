package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A message with one button (written from the original screens, its callers): the button runs the given action. */
class MessageDialog(context: Context) : AlertDialog(context) {
    fun setPositiveButton(text: String, onClick: () -> Unit) {
        setButton(DialogInterface.BUTTON_POSITIVE, text) { _, _ -> onClick() }
    }
}
