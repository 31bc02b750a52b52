/*
 * Builds ChatRequest.Messages values that each hold exactly one message. The sealed subclasses add
 * no members and all share createMessagesRequest, so each object only acts as a named receiver for
 * the same builder.
 */
package com.tortario.qanda.data.chat.model

import com.tortario.qanda.domain.chat.model.ChatRequest
import kotlinx.serialization.json.JsonObject

sealed class ChatMessageRequestBuilder {
    /**
     * Every parameter defaults to null, so callers set only the fields their message needs. The
     * result always wraps a single-element list.
     */
    fun createMessagesRequest(
        text: String? = null,
        code: String? = null,
        imageKey: String? = null,
        replyToken: String? = null,
        extras: JsonObject? = null
    ): ChatRequest.Messages {
        return ChatRequest.Messages(
            listOf(
                ChatRequest.Messages.Message(
                    text = text,
                    code = code,
                    imageKey = imageKey,
                    replyToken = replyToken,
                    extras = extras
                )
            )
        )
    }

    /**
     * None of these objects overrides anything. Which fields a given request sets is decided by
     * the caller's arguments, not by the object chosen.
     */
    object Text : ChatMessageRequestBuilder()
    object ImageKey : ChatMessageRequestBuilder()
    object PostBack : ChatMessageRequestBuilder()
    object StartOcrWithImageKey : ChatMessageRequestBuilder()
    object Question : ChatMessageRequestBuilder()
    object ReportQuestion : ChatMessageRequestBuilder()
    object RevertQuestion : ChatMessageRequestBuilder()
    object AcceptAnswer : ChatMessageRequestBuilder()
    object RejectAnswer : ChatMessageRequestBuilder()
    object OcrFeedback : ChatMessageRequestBuilder()
    object DeleteQuestion : ChatMessageRequestBuilder()
    object NoSearchRequestButTryQuestion : ChatMessageRequestBuilder()
}
