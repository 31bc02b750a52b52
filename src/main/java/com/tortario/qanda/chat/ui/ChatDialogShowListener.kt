/*
 * When the waiting dialog appears, sets it up with state 1 and wires its negative button to switch
 * between states 1 and 2.
 */
package com.tortario.qanda.chat.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class ChatDialogShowListener(
    val dialog: AlertDialog,
    val activity: ChatActivity
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // One IntRef is shared with the button listener, so each press sees the state left by the
        // previous one.
        val current = Ref.IntRef()
        current.element = 1
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setOnClickListener(ChatMemoChipClickListener(current, dialog, activity, 0))
        ChatActivity.configureWaitingDialog(dialog, activity, current, 1)
    }
}
