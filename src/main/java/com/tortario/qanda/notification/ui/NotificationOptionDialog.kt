package com.tortario.qanda.notification.ui

import com.tortario.notification.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

/**
 * What an option dialog of the notification screen runs once confirmed: [listener] first, then
 * [deleteListener]. Each caller fills the one it needs and leaves the other empty.
 */
class ReadActionListener(
    val listener: () -> Unit,
    val deleteListener: () -> Unit,
)

/**
 * Asks before acting on the selected notifications. Cancel only closes the dialog.
 */
fun NotificationActivity.showOptionDialog(actions: ReadActionListener) {
    val dialog = BasicDialog(this)
    dialog.setTitleText(getString(R.string.notice_option_confirm))
    dialog.setPositiveButton(getString(R.string.dialog_confirm)) {
        dialog.dismiss()
        actions.listener()
        actions.deleteListener()
    }
    dialog.setNegativeButton(getString(R.string.cancel), null)
    dialog.show()
}
