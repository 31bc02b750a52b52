/*
 * Describes the chat message templates that kotlinx.serialization decodes from JSON, one subtype
 * per template kind. The sealed base is encoded polymorphically, so each subclass's @SerialName is
 * the discriminator value that picks it. Every property has a default, so a payload missing a
 * field still decodes into a complete object.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Deserialize through this base type so the discriminator selects a subclass; an unregistered
 * discriminator value fails decoding.
 */
@Serializable
sealed class ChatTemplateDto {

    @Serializable
    @SerialName("buttons")
    data class ButtonsDto(
        val text: String = "",
        @SerialName("thumbnail_image_url") val thumbnailImageUrl: String? = null,
        val actions: List<ChatActionDto> = emptyList(),
        val extras: JsonObject? = JsonObject(emptyMap())
    ) : ChatTemplateDto()

    @Serializable
    @SerialName("carousel")
    data class CarouselDto(
        val columns: List<ColumnDto> = emptyList()
    ) : ChatTemplateDto() {

        @Serializable
        data class ColumnDto(
            val text: String = "",
            val thumbnailImageUrl: String = "",
            val actions: List<ChatActionDto> = emptyList(),
            val extras: JsonObject? = JsonObject(emptyMap())
        )
    }

    /**
     * The teacher field defaults to an all-default TeacherDto (id 0), so it is never null after
     * decoding.
     */
    @Serializable
    @SerialName("teacher_solve_info")
    data class TeacherSolveInfoDto(
        val actions: List<ChatActionDto> = emptyList(),
        @SerialName("image_url") val imageUrl: String = "",
        @SerialName("html_text") val htmlText: String = "",
        @SerialName("state_code") val stateCode: String = "",
        val teacher: TeacherDto = TeacherDto()
    ) : ChatTemplateDto() {

        /**
         * The university property is read from the JSON key "university_description".
         */
        @Serializable
        data class TeacherDto(
            val id: Long = 0L,
            val nickname: String = "",
            @SerialName("profile_image_url") val profileImageUrl: String = "",
            @SerialName("university_description") val university: String = "",
            @SerialName("answer_count") val answerCount: Int = 0
        )
    }

    @Serializable
    @SerialName("teacher_info_carousel")
    data class TeacherInfoCarouselDto(
        val columns: List<ColumnDto> = emptyList()
    ) : ChatTemplateDto() {

        /**
         * teacher and onClickAction stay null when absent, unlike the non-null defaults elsewhere
         * in this file.
         */
        @Serializable
        data class ColumnDto(
            @SerialName("html_text") val htmlText: String = "",
            @SerialName("image_url") val imageUrl: String = "",
            val teacher: MessageSourceDto.UserDto? = null,
            @SerialName("on_click_action") val onClickAction: ChatActionDto? = null
        )
    }

    @Serializable
    @SerialName("header")
    data class HeaderDto(
        val text: String = ""
    ) : ChatTemplateDto()

    /**
     * Only a height is carried; a missing value decodes as 0.
     */
    @Serializable
    @SerialName("facebook_native_ad")
    data class FacebookNativeAdDto(
        val height: Int = 0
    ) : ChatTemplateDto()
}
