package app.core.liveclass.zoom

import android.app.Dialog
import android.view.View

/** The leave dialog's cancel button: closes the dialog, the meeting goes on. */
class CancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
