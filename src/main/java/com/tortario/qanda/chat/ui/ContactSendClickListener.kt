package com.tortario.qanda.chat.ui

import android.view.View
import com.tortario.qanda.R
import com.tortario.qanda.core.context.showToast
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject

/**
 * The contact chat's send button: sends the typed text, or, while the chat waits for a text reply
 * (`request_text_postback`), answers that command with the text as a postback, after which the
 * input closes. An empty input sends nothing; a send that fails keeps the text and says so.
 */
class ContactSendClickListener(private val activity: ContactActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val text = activity.binding.inputEditText.text.toString()
        if (text.isBlank()) return
        val command = activity.pendingCommand
        val sent = if (command == null) {
            activity.viewModel.chatTransceiver.sendText(text)
        } else {
            activity.viewModel.chatTransceiver.sendPostBack(
                command.postbackMessageCode, activity.pendingReplyToken, JsonObject(mapOf("text" to JsonPrimitive(text)))
            )
        }
        if (!sent) {
            showToast(activity, activity.getString(R.string.error_chat_reply_postback).format(text))
            return
        }
        activity.binding.inputEditText.setText("")
        if (command != null) {
            activity.pendingCommand = null
            activity.pendingReplyToken = null
            activity.binding.containerKeyboard.visibility = View.GONE
        }
    }
}
