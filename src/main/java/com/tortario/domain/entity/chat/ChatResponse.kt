/*
 * Models the payloads a chat connection delivers as a closed family of types, each tagged with a
 * wire string under the JSON key type through Gson field annotations. Every subclass passes a
 * fixed value from a Type enum to its base constructor, so the tag always matches the class.
 * Messages carries a list of Message, a second sealed family with its own tag enum, so one batch
 * can mix text, media, template, command, emoji and notice entries.
 */
package com.tortario.domain.entity.chat

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The tag is private, so outside code tells variants apart by their Kotlin class, for example with
 * a when over the sealed subclasses.
 */
sealed class ChatResponse(
    @SerializedName("type")
    private val type: String
) {

    data class Messages(
        @SerializedName("messages")
        val messages: List<Message> = emptyList()
    ) : ChatResponse(Type.MESSAGES.value) {

        /**
         * Subclasses pass only the tag, so code, token, source, uri, both dates, caption and
         * hidden keep their defaults when a message is built in Kotlin; other values appear only
         * when a deserializer writes these fields directly.
         */
        sealed class Message(
            @SerializedName("type")
            private val type: String,
            @SerializedName("code")
            private val code: String = "",
            @SerializedName("token")
            val token: String = "",
            @SerializedName("source")
            val source: MessageSource? = null,
            @SerializedName("uri")
            private val uri: String? = null,
            @SerializedName("created_at")
            val createdAt: Date? = null,
            @SerializedName("updated_at")
            private val updatedAt: Date? = null,
            @SerializedName("caption")
            val caption: String? = null,
            @SerializedName("is_hidden")
            val hidden: Boolean = false
        ) {

            /**
             * Data class equality covers only the subclass's own properties, so two Text messages
             * with the same text but different token or createdAt compare equal and hash alike.
             */
            data class Text(
                @SerializedName("text")
                val text: String = ""
            ) : Message(Type.TEXT.value)

            data class Image(
                @SerializedName("preview_image_url")
                val previewImageUrl: String = "",
                @SerializedName("original_content_url")
                val originalContentUrl: String = ""
            ) : Message(Type.IMAGE.value)

            data class Video(
                @SerializedName("preview_image_url")
                val previewImageUrl: String = "",
                @SerializedName("original_content_url")
                val originalContentUrl: String = "",
                @SerializedName("duration")
                val duration: Int = 0
            ) : Message(Type.VIDEO.value)

            data class Audio(
                @SerializedName("preview_image_url")
                val previewImageUrl: String = "",
                @SerializedName("original_content_url")
                val originalContentUrl: String = "",
                @SerializedName("duration")
                val duration: Int = 0
            ) : Message(Type.AUDIO.value)

            /**
             * Unlike the media variants, the payload has no default and is mutable, so it must be
             * supplied on construction and can be replaced later.
             */
            data class Template(
                @SerializedName("template")
                var template: ChatTemplate
            ) : Message(Type.TEMPLATE.value)

            data class Command(
                @SerializedName("command")
                var command: command.Command
            ) : Message(Type.COMMAND.value)

            data class Lottie(
                @SerializedName("lottie_emoji_url")
                val url: String = ""
            ) : Message(Type.LOTTIE.value)

            data class TextNotice(
                @SerializedName("notice")
                val notice: Notice? = null,
                @SerializedName("text")
                val text: String = ""
            ) : Message(Type.NOTICE.value) {

                data class Notice(
                    @SerializedName("upper")
                    val upper: String = "",
                    @SerializedName("under")
                    val under: String = ""
                )
            }

            /**
             * Wire values do not always match constant names: COMMAND is written as
             * instant_command and LOTTIE as lottie_emoji.
             */
            enum class Type(val value: String) {
                TEXT("text"),
                IMAGE("image"),
                VIDEO("video"),
                AUDIO("audio"),
                TEMPLATE("template"),
                COMMAND("instant_command"),
                LOTTIE("lottie_emoji"),
                NOTICE("notice")
            }
        }
    }

    /**
     * The nested class shares its outer name, so the property type is fully qualified to mean the
     * inner Status holding the active, typing and source fields rather than the response itself.
     */
    data class Status(
        @SerializedName("status")
        var status: ChatResponse.Status.Status
    ) : ChatResponse(Type.STATUS.value) {

        data class Status(
            @SerializedName("active")
            val isActive: Boolean = false,
            @SerializedName("typing")
            val isTyping: Boolean = false,
            @SerializedName("source")
            val source: MessageSource? = null
        )
    }

    data class RoomState(
        @SerializedName("room_states")
        var roomStates: List<ChatRoomState>
    ) : ChatResponse(Type.ROOM_STATES.value)

    data class Toast(
        @SerializedName("text")
        val text: String = ""
    ) : ChatResponse(Type.TOAST.value)

    data class Ping(
        @SerializedName("identifier")
        val identifier: String = ""
    ) : ChatResponse(Type.PING.value)

    data class Error(
        @SerializedName("error")
        val error: String = ""
    ) : ChatResponse(Type.ERROR.value)

    /**
     * A single shared instance with no payload, so equality is identity.
     */
    object UndefinedResponse : ChatResponse(Type.UNDEFINED.value)

    /**
     * STATUS is written as status_update; every other tag is its constant name in lower case.
     */
    enum class Type(val value: String) {
        MESSAGES("messages"),
        STATUS("status_update"),
        ROOM_STATES("room_states"),
        TOAST("toast"),
        PING("ping"),
        ERROR("error"),
        UNDEFINED("undefined")
    }
}
