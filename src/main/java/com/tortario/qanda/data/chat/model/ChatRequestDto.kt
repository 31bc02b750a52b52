/*
 * Defines the chat request types as a sealed hierarchy, so kotlinx.serialization tags each request
 * with its SerialName as the type discriminator when it is encoded through the ChatRequestDto
 * type.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
sealed class ChatRequestDto {
    @Serializable
    @SerialName("send_messages")
    data class MessagesDto(
        val messages: List<MessageDto>,
    ) : ChatRequestDto() {
        /**
         * Every field is nullable but has no default, so each key must still be present when
         * decoding.
         */
        @Serializable
        data class MessageDto(
            val text: String?,
            val code: String?,
            @SerialName("image_key") val imageKey: String?,
            @SerialName("reply_token") val replyToken: String?,
            val extras: JsonObject?,
        )
    }

    @Serializable
    @SerialName("update_status")
    data class StatusDto(
        val status: DataDto,
    ) : ChatRequestDto() {
        @Serializable
        data class DataDto(
            @SerialName("active") val isActive: Boolean,
            @SerialName("typing") val isTyping: Boolean,
        )
    }

    /**
     * Has no fields, so it encodes to only its discriminator.
     */
    @Serializable
    @SerialName("fetch")
    class FetchDto : ChatRequestDto()

    @Serializable
    @SerialName("pong")
    data class PongDto(
        val identifier: String
    ) : ChatRequestDto()
}
