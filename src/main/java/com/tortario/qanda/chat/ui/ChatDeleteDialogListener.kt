/*
 * Handles a dialog button press by branching on `type`. Type 0 sends a delete-question request
 * through the chat activity's transceiver. Any other type navigates from a `Step1or2Fragment` back
 * to chat along `R.id.action_back_to_chat`.
 */
package com.tortario.qanda.chat.ui

import android.content.DialogInterface
import com.tortario.qanda.R
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.scanner.ui.fragment.Step1or2Fragment
import navigation.NavControllerProvider

class ChatDeleteDialogListener(
    val host: Any,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            DELETE_QUESTION -> {
                val activity = host as ChatActivity
                // The request is tagged "question$delete_question"; the backslash only escapes the
                // dollar sign in Kotlin.
                activity.viewModel.transceiver.sendRequest(
                    ChatMessageRequestBuilder.DeleteQuestion.createMessagesRequest(
                        tag = "question\$delete_question",
                    )
                )
            }
            else -> {
                // `which` is ignored, so every button of the dialog triggers this navigation.
                val fragment = host as Step1or2Fragment

                NavControllerProvider.getNavController(fragment)
                    .navigate(R.id.action_back_to_chat, null, null, null)
            }
        }
    }

    companion object {
        const val DELETE_QUESTION = 0
    }
}
