/*
 * On dialog dismiss, shows the tab and lifts popup suppression. Unlike the conditional listener,
 * it never calls checkPopup afterward.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

class MainDialogDismissResetListener(
    private val activity: MainActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.mainViewModel.setTabVisible(true)
        activity.mainViewModel.setPopupSuppressed(false)
    }
}
