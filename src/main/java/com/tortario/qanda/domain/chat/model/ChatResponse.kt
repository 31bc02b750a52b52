/*
 * Models each kind of chat response as a sealed hierarchy, so a `when` over ChatResponse can cover
 * every variant. Messages carries a list of Message variants, each taking its own content fields
 * plus a Params bundle whose shared metadata the Message base constructor copies. Undefined
 * exposes one shared UNDEFINED instance.
 */
package com.tortario.qanda.domain.chat.model

import java.util.Date

sealed class ChatResponse {

    data class Error(val error: String = "") : ChatResponse()

    data class Ping(val identifier: String = "") : ChatResponse()

    data class Toast(val text: String = "") : ChatResponse()

    data class RoomState(val roomStates: List<ChatRoomState> = emptyList()) : ChatResponse()

    /**
     * Every Data field has a default, so Data() means inactive, not typing, with no source.
     */
    data class Status(val status: Data) : ChatResponse() {
        data class Data(
            val isActive: Boolean = false,
            val isTyping: Boolean = false,
            val source: MessageSource? = null
        )
    }

    data class Messages(val messages: List<Message> = emptyList()) : ChatResponse() {
        /**
         * Message subclasses are plain classes, not data classes, so equals compares identity: two
         * Text messages with the same text and Params are not equal.
         */
        sealed class Message {
            val token: String
            val source: MessageSource?
            val createdAt: Date?
            val caption: String?
            val hidden: Boolean

            /**
             * Only token, source, createdAt, caption and isHidden are copied out of Params; code,
             * uri and updatedAt are not stored on the message, and isHidden becomes the field
             * hidden.
             */
            constructor(params: Params) {
                token = params.token
                source = params.source
                createdAt = params.createdAt
                caption = params.caption
                hidden = params.isHidden
            }

            class Text(
                val text: String,
                params: Params
            ) : Message(params)

            class Image(
                val previewImageUrl: String,
                val originalContentUrl: String,
                params: Params
            ) : Message(params)

            class Video(
                val previewImageUrl: String,
                val originalContentUrl: String,
                params: Params
            ) : Message(params)

            class Audio(
                val previewImageUrl: String,
                val originalContentUrl: String,
                params: Params
            ) : Message(params)

            class Template(
                val template: ChatTemplate,
                params: Params
            ) : Message(params)

            class Command(
                val command: ChatCommand,
                params: Params
            ) : Message(params)

            class Lottie(
                val url: String,
                params: Params
            ) : Message(params)

            data class Params(
                val code: String = "",
                val token: String = "",
                val source: MessageSource? = null,
                val uri: String? = null,
                val createdAt: Date? = null,
                val updatedAt: Date? = null,
                val caption: String? = null,
                val isHidden: Boolean = false
            )

            /**
             * Unlike the other variants, TextNotice accepts a null notice, and its text property
             * is set here rather than passed in.
             */
            class TextNotice(
                val notice: Notice?,
                params: Params
            ) : Message(params) {

                val text = ""

                data class Notice(
                    val upper: String = "",
                    val under: String = ""
                )
            }
        }
    }

    /**
     * Undefined is not a data class, so a fresh Undefined() does not equal UNDEFINED; only that
     * shared instance itself does.
     */
    class Undefined : ChatResponse() {
        companion object {
            val UNDEFINED = Undefined()
        }
    }
}
