/*
 * Serializable request body holding one answer sheet, whose records each pair a problem and its
 * duration with the entered answers and metadata.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class GradingRequest(val answerSheet: AnswerSheet) {
    @Serializable
    data class AnswerSheet(
        val startTime: String? = null,
        val answers: List<AnswerSheetRecord>,
    ) {

        @Serializable
        data class AnswerSheetRecord(
            val problem: String,
            val duration: String,
            val inputAnswers: List<String>,
            val metadata: MetadataDto,
        )
    }
}
