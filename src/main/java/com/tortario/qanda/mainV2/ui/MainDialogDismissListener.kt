/*
 * On dialog dismiss, makes the tab visible and then clears popup suppression, the same steps
 * MainDialogDismissListenerAlt takes.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

class MainDialogDismissListener(
    private val activity: MainActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.mainViewModel.setTabVisible(true)
        activity.mainViewModel.setPopupSuppressed(false)
    }
}
