package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeQuizDto(
        val title: String,
        val category: String,
        @SerialName("")
        val flag: Boolean,
        val button: ButtonDto?,
        val answerButton: AnswerButtonDto?,
        val statusMessage: String?,
        val quiz: QuizDto
    ): HomeWidgetContentsDto()

    @Serializable
    data class HomeAiTutorBotsDto(
        val title: String,
        val linkUri: String?,
        @SerialName("chats")
        val bots: List<HomeAiTutorBotDto>
    ): HomeWidgetContentsDto() {
        override fun toString(): String =
            "HomeAiTutorBotsDto(title=$title, linkUri=$linkUri, bots=$bots"

        @Serializable
        data class HomeAiTutorBotDto(
            @SerialName("")
            val position: Int,
            val title: String,
            val subtitle: String?,
            val description: String,
            val imageUri: String,
            val linkUri: String,
            val badgeUri: String?
        ) {
            override fun toString(): String =
                "$position, title=$title, subtitle=$subtitle, description=$description, " +
                    "imageUri=$imageUri, linkUri=$linkUri, badgeUri=$badgeUri)"
        }
    }
}
