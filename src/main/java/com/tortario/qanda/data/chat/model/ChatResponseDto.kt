/*
 * Declares the frames a chat connection can deliver as a kotlinx.serialization sealed hierarchy,
 * where polymorphic decoding picks each subclass by matching the class discriminator against its
 * @SerialName. A "messages" frame holds a list whose items are polymorphic in the same way. Most
 * properties have defaults, so absent keys decode to empty strings, zero, false or null rather
 * than failing.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.emptyList

@Serializable
sealed class ChatResponseDto {
    @Serializable
    @SerialName("messages")
    data class MessagesDto(
        val messages: List<MessageDto> = emptyList(),
    ) :
        ChatResponseDto() {
        /**
         * The shared properties live in the sealed base with backing fields, so they are read for
         * every message kind alongside that subclass's own keys.
         */
        @Serializable
        sealed class MessageDto {
            open val code: String = ""
            open val token: String = ""
            open val source: MessageSourceDto? = null
            open val uri: String? = null

            /**
             * Both timestamps decode through kotlinx.datetime's Instant serializer, which expects
             * an ISO-8601 string; null or absent stays null.
             */
            @SerialName("created_at")
            open val createdAt: Instant? = null

            @SerialName("updated_at")
            open val updatedAt: Instant? = null
            open val caption: String? = null

            /**
             * An absent "is_hidden" key decodes as false.
             */
            @SerialName("is_hidden")
            open val hidden: Boolean = false

            @Serializable
            @SerialName("text")
            data class TextDto(val text: String = "") : MessageDto()

            @Serializable
            @SerialName("image")
            data class ImageDto(
                @SerialName("preview_image_url") val previewImageUrl: String = "",
                @SerialName("original_content_url") val originalContentUrl: String = "",
            ) : MessageDto()

            @Serializable
            @SerialName("video")
            data class VideoDto(
                @SerialName("preview_image_url") val previewImageUrl: String = "",
                @SerialName("original_content_url") val originalContentUrl: String = "",
                val duration: Int = 0,
            ) : MessageDto()

            @Serializable
            @SerialName("audio")
            data class AudioDto(
                @SerialName("preview_image_url") val previewImageUrl: String = "",
                @SerialName("original_content_url") val originalContentUrl: String = "",
                val duration: Int = 0,
            ) : MessageDto()

            /**
             * The template has no default, so a "template" item without that key fails to decode.
             */
            @Serializable
            @SerialName("template")
            data class TemplateDto(val template: ChatTemplateDto) : MessageDto()

            /**
             * Like TemplateDto, the command key is required.
             */
            @Serializable
            @SerialName("instant_command")
            data class CommandDto(val command: ChatCommandDto) : MessageDto()

            @Serializable
            @SerialName("lottie_emoji")
            data class LottieDto(@SerialName("lottie_emoji_url") val url: String = "") : MessageDto()

            /**
             * The notice block may be absent or null while text still decodes, defaulting to an
             * empty string.
             */
            @Serializable
            @SerialName("notice")
            data class TextNoticeDto(val notice: NoticeDto? = null, val text: String = "") : MessageDto() {
                @Serializable
                data class NoticeDto(val upper: String = "", val under: String = "")
            }
        }
    }

    @Serializable
    @SerialName("status_update")
    data class StatusDto(val status: DataDto) : ChatResponseDto() {
        @Serializable
        data class DataDto(
            @SerialName("active") val isActive: Boolean = false,
            @SerialName("typing") val isTyping: Boolean = false,
            val source: MessageSourceDto? = null,
        )
    }

    @Serializable
    @SerialName("room_states")
    data class RoomStateDto(
        @SerialName("room_states") val roomStates: List<ChatRoomStateDto>,
    ) : ChatResponseDto()

    @Serializable
    @SerialName("toast")
    data class ToastDto(val text: String = "") : ChatResponseDto()

    @Serializable
    @SerialName("ping")
    data class PingDto(@SerialName("identifier") val identifier: String = "") : ChatResponseDto()

    @Serializable
    @SerialName("error")
    data class ErrorDto(val error: String = "") : ChatResponseDto()

    /**
     * Carries no properties, so only the discriminator value is needed to decode it.
     */
    @Serializable
    @SerialName("undefined")
    object Undefined : ChatResponseDto()
}
