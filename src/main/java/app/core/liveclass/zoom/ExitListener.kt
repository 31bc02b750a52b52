package app.core.liveclass.zoom

import android.app.Activity
import android.app.Dialog
import android.view.View

/** The leave dialog's leave button: closes the dialog and the meeting screen. */
class ExitListener(private val dialog: Dialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
