/*
 * On dialog dismiss, shows the tab again. When resetOnDismiss is set, it also lifts popup
 * suppression and asks the view model to check for a popup.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

class ConditionalDialogDismissListener(
    private val activity: MainActivity,
    private val resetOnDismiss: Boolean,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.mainViewModel.setTabVisible(true)
        if (resetOnDismiss) {
            activity.mainViewModel.setPopupSuppressed(false)
            activity.mainViewModel.checkPopup()
        }
    }
}
