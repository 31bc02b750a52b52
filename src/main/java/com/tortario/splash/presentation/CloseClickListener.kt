/*
 * On click, dismisses the dialog and finishes the splash activity without starting anything else.
 */
package com.tortario.splash.presentation

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

class CloseClickListener(
    private val dialog: BasicDialog,
    private val activity: SplashActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
