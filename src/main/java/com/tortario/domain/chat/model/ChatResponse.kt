/*
 * Models the payloads a chat connection can return, as sealed hierarchies, so a `when` over
 * ChatResponse or Message must cover every subclass. Each subclass hands a discriminator string to
 * its parent's type property, either a Type enum value or null. The JsonName annotations give the
 * JSON key of every property. Messages wraps a list of Message variants: the fields they share
 * live in the Message base class, and each variant adds its own content.
 */
package com.tortario.domain.chat.model

import command.Command
import json.JsonName
import java.util.Date

/**
 * The type property is private, so code outside this class tells variants apart by their subclass,
 * not by this string.
 */
sealed class ChatResponse(@JsonName("type") private val type: String?) {

    /**
     * The list defaults to empty, so Messages() holds no messages rather than null.
     */
    data class Messages(@JsonName("messages") val messages: List<Message> = emptyList()) : ChatResponse(Type.MESSAGES.value) {
        /**
         * Subclasses pass only the type argument. When built through their constructors, every
         * shared field (code, token, source, timestamps, caption, isHidden) therefore keeps the
         * default shown here; for example, token is "" and isHidden is false.
         */
        sealed class Message(
            @JsonName("type") private val type: String?,
            @JsonName("code") private val code: String = "",
            @JsonName("token") val token: String = "",
            @JsonName("source") val source: MessageSource? = null,
            @JsonName("uri") private val uri: String? = null,
            @JsonName("created_at") val createdAt: Date? = null,
            @JsonName("updated_at") private val updatedAt: Date? = null,
            @JsonName("caption") val caption: String? = null,
            @JsonName("is_hidden") val isHidden: Boolean = false
        ) {
            /**
             * Names and wire values differ in places: COMMAND maps to "instant_command" and LOTTIE
             * to "lottie_emoji".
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

            data class TextMessage(
                @JsonName("text") val text: String = ""
            ) : Message(Type.TEXT.value) {
                /**
                 * Overridden to print a short variant label. As in every data class, equals and
                 * hashCode still compare only the constructor properties (here just text) and
                 * ignore the base fields.
                 */
                override fun toString(): String = "Text(text=$text)"
            }

            data class ImageMessage(
                @JsonName("preview_image_url") val previewImageUrl: String = "",
                @JsonName("original_content_url") val originalContentUrl: String = ""
            ) : Message(Type.IMAGE.value) {
                override fun toString(): String =
                    "Image(previewImageUrl=$previewImageUrl, originalContentUrl=$originalContentUrl)"
            }

            data class VideoMessage(
                @JsonName("preview_image_url") private val previewImageUrl: String = "",
                @JsonName("original_content_url") private val originalContentUrl: String = "",
                @JsonName("duration") private val duration: Int = 0
            ) : Message(Type.VIDEO.value) {
                override fun toString(): String =
                    "Video(previewImageUrl=$previewImageUrl, originalContentUrl=$originalContentUrl, duration=$duration)"
            }

            data class AudioMessage(
                @JsonName("preview_image_url") private val previewImageUrl: String = "",
                @JsonName("original_content_url") private val originalContentUrl: String = "",
                @JsonName("duration") private val duration: Int = 0
            ) : Message(Type.AUDIO.value) {
                override fun toString(): String =
                    "Audio(previewImageUrl=$previewImageUrl, originalContentUrl=$originalContentUrl, duration=$duration)"
            }

            /**
             * Passes null instead of a Type value, so this variant's type property holds null;
             * CommandMessage does the same.
             */
            data class TemplateMessage(
                @JsonName("template") val template: ChatTemplate
            ) : Message(null) {
                override fun toString(): String = "Template(template=$template)"
            }

            data class CommandMessage(
                @JsonName("command") val command: Command
            ) : Message(null) {
                override fun toString(): String = "Command(command=$command)"
            }

            data class LottieMessage(
                @JsonName("lottie_emoji_url") val url: String = ""
            ) : Message(Type.LOTTIE.value) {
                override fun toString(): String = "Lottie(url=$url)"
            }

            /**
             * Pairs the NOTICE discriminator with text and an optional upper/under notice, which
             * stays null when not given.
             */
            data class TextNoticeMessage(
                @JsonName("notice") val notice: Notice? = null,
                @JsonName("text") val text: String = ""
            ) : Message(Type.NOTICE.value) {
                data class Notice(
                    @JsonName("upper") val upper: String = "",
                    @JsonName("under") val under: String = ""
                )

                override fun toString(): String = "TextNotice(notice=$notice, text=$text)"
            }
        }
    }

    enum class Type(val value: String) {
        MESSAGES("messages"),
        STATUS("status_update"),
        ROOM_STATES("room_states"),
        TOAST("toast"),
        PING("ping"),
        ERROR("error"),
        UNDEFINED("undefined")
    }

    /**
     * Passes null to the base type, as RoomState does, rather than a value from Type.
     */
    data class Status(@JsonName("status") val status: StatusInfo) : ChatResponse(null) {
        /**
         * Every field has a default, so StatusInfo() describes an inactive, non-typing status with
         * no source.
         */
        data class StatusInfo(
            @JsonName("active") val isActive: Boolean = false,
            @JsonName("typing") val isTyping: Boolean = false,
            @JsonName("source") val source: MessageSource? = null
        ) {
            override fun toString(): String = "Status(isActive=$isActive, isTyping=$isTyping, source=$source)"
        }
    }

    /**
     * roomStates has no default, so callers must always supply the list.
     */
    data class RoomState(@JsonName("room_states") val roomStates: List<ChatRoomState>) : ChatResponse(null)

    data class Toast(@JsonName("text") val text: String = "") : ChatResponse(Type.TOAST.value)

    /**
     * The identifier defaults to an empty string, so Ping() carries "".
     */
    data class Ping(@JsonName("identifier") val identifier: String = "") : ChatResponse(Type.PING.value)

    data class Error(@JsonName("error") val error: String = "") : ChatResponse(Type.ERROR.value)
}
