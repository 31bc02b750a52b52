package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subclasses lack SerialName, so decoding through this base matches each fully qualified class
 * name; moving or renaming one changes the accepted JSON.
 */
@Serializable
sealed class HomeWidgetContentsDto {

    @Serializable
    data class HomeSchoolExamDto(
        val widgetSubType: String,
        val fallback: HomeSchoolExamFallBackDto?,
        val main: HomeSchoolExamMainDto?
    ) : HomeWidgetContentsDto()

    /**
     * The JSON keys stay "text" and "iconUri", so these properties can be renamed without touching
     * the wire format.
     */
    @Serializable
    data class HomeSchoolExamUserPaperDto(
        @SerialName("text") val title: String,
        @SerialName("iconUri") val iconUrl: String?,
        val button: HomeButtonDto
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeQuizDto(
        val title: String,
        val category: String,
        val useEmoji: Boolean,
        val button: ButtonDto?,
        val answerButton: AnswerButtonDto?,
        val statusMessage: String?,
        val quiz: QuizDto
    ) : HomeWidgetContentsDto() {
        @Serializable
        data class ButtonDto(
            val linkUri: String?,
            val text: String?,
            val correctText: String?,
            val correctLinkUri: String?,
            val wrongText: String?,
            val wrongLinkUri: String?
        )
    }
}
