/*
 * The pressed button is ignored, and only the actionType fixed at construction decides the result,
 * so each mode needs its own instance.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

/**
 * @param actionType 0: restores the tab and popup state, otherwise: finishAndRemoveTask
 */
class DialogDismissOrFinishClickListener(
    private val activity: MainActivity,
    private val actionType: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (actionType) {
            0 -> {
                activity.mainViewModel.setTabVisible(true)
                activity.mainViewModel.setPopupSuppressed(false)
            }
            else -> {
                // Any actionType but 0, negative values included, takes this exit path.
                activity.finishAndRemoveTask()
            }
        }
    }
}
