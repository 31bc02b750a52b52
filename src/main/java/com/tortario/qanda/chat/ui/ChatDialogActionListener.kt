/*
 * Maps a dialog button press to an activity action chosen by `action`: 0 finishes the chat
 * activity after a delay, 1 deletes the selected history items, and any other value switches the
 * main activity to its notification tab. `activity` must be the subclass that matches the action.
 */
package com.tortario.qanda.chat.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.history.ui.HistoryTagDetailActivity
import com.tortario.qanda.mainV2.ui.MainActivity

class ChatDialogActionListener(
    val activity: BaseActivity,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> BaseActivity.finishDelayed(activity as ChatActivity)
            1 -> HistoryTagDetailActivity.deleteSelectedItems(activity as HistoryTagDetailActivity)
            else -> (activity as MainActivity).viewModel.moveToNotificationTab(false)
        }
    }
}
