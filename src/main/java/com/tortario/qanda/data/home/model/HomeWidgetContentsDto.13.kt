package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

@Serializable
sealed class HomeWidgetContentsDto {
    //퀴즈형
    @Serializable
    data class HomeQuizDto(
        val title: String,
        val category: String,
        val flag: Boolean,
        val button: ButtonDto?,
        val answerButton: AnswerButtonDto?,
    ) : HomeWidgetContentsDto() {
        /**
         * Nullable fields here have no defaults, so their keys must still be present, even if
         * null.
         */
        @Serializable
        data class AnswerButtonDto(
            val text: String?
        )

        @Serializable
        data class QuizDto(
            val id: String,
            val statement: String,
            val choices: List<ChoiceDto>,
            val answerCount: Int,
            val hidesAnswerCount: Boolean,
            val onlyAnswerOnce: Boolean,
            val answeredChoiceId: String?
        ) {
            @Serializable
            data class ChoiceDto(
                val id: String,
                val value: String,
                val isCorrect: Boolean,
                val chooseResult: String?,
                val imageUri: String?
            )
        }
    }

}
