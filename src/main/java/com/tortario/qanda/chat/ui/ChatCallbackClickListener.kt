/*
 * Turns a click on a chat view into a postback on the chat callback. The postback carries the
 * code, reply token and extras given at construction.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import kotlinx.serialization.json.JsonObject

class ChatCallbackClickListener(
    private val callback: ChatMessageAdapter.ChatCallback,
    private val code: String,
    private val extras: JsonObject,
    private val replyToken: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.onPostback(code, replyToken, extras)
    }
}
