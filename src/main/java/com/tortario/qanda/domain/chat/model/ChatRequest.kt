/*
 * Closed set of outgoing chat request kinds: fetch, pong carrying an identifier, enabled/visible
 * status, and a batch of messages.
 */
package com.tortario.qanda.domain.chat.model

import kotlinx.serialization.json.JsonObject

sealed class ChatRequest {
    class Fetch : ChatRequest()

    data class Pong(
        val identifier: String
    ) : ChatRequest()

    data class Status constructor(
        val status: Data
    ) : ChatRequest() {
        /**
         * Wraps the two flags in Data, so Status(true, false) equals Status(Data(true, false)) in
         * content.
         */
        constructor(isEnabled: Boolean, isVisible: Boolean) : this(
            Data(
                isEnabled = isEnabled,
                isVisible = isVisible
            )
        )

        class Data(
            val isEnabled: Boolean,
            val isVisible: Boolean
        )
    }

    data class Messages(
        val messages: List<Message>
    ) : ChatRequest() {
        /**
         * Every field is nullable, so a message may carry only text, only a code, or an image key.
         */
        data class Message(
            val text: String?,
            val code: String?,
            val imageKey: String?,
            val replyToken: String?,
            val extras: JsonObject?
        )
    }

}
