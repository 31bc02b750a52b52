/*
 * On click, shows a toast from a string resource, dismisses the dialog and finishes the splash
 * activity.
 */
package com.tortario.splash.presentation

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.core.context.showToast
import com.tortario.splash.R

class ExitAppClickListener(
    private val dialog: BasicDialog,
    private val activity: SplashActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The toast is raised first, while the activity used as its context is still open.
        showToast(R.string.msg_exit_youtube_dialog_listener_toast, activity)
        dialog.dismiss()
        activity.finish()
    }
}
