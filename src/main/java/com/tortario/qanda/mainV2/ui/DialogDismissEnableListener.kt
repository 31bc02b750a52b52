/*
 * On dialog dismiss, only makes the tab visible again and leaves popup suppression unchanged.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

class DialogDismissEnableListener(
    private val activity: MainActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.mainViewModel.setTabVisible(true)
    }
}
