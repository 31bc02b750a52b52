/*
 * Replaces the meeting screen's back action with a confirmation dialog whose cancel and exit
 * buttons are handled by CancelListener and ExitListener.
 */
package com.tortario.liveClass.zoom

import app.core.liveclass.zoom.CancelListener
import app.core.liveclass.zoom.ExitListener
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import us.zoom.sdk.MeetingActivity

class CustomActionZoomActivity : MeetingActivity() {

    /**
     * The superclass is not called, so a back press only shows the dialog and never leaves the
     * meeting on its own.
     */
    override fun onBackPressed() {
        val norDialog = BasicDialog(this)
        norDialog.setCancelable(false)
        norDialog.setContentText(getString(R.string.live_want_to_go_out_of_class))
        norDialog.setNegativeButton(getString(R.string.btn_cancel), CancelListener(norDialog))
        norDialog.setPositiveButton(getString(R.string.btn_out), ExitListener(norDialog, this))
        norDialog.show()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
