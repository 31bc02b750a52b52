package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class AnswerSheetDto(
    val name: String,
    val user: String,
    val answers: List<AnswerSheetRecordDto>,
) {
    @Serializable
    data class AnswerSheetRecordDto(
        val problem: String,
        val duration: String? = null,
        val order: Int,
        val inputAnswers: List<String>,
        val correctAnswers: List<String>,
        val gradingResult: String,
        val answerType: String,
        val answerImage: ImageDto? = null,
        val solutionImage: ImageDto? = null,
        val metadata: MetadataDto = MetadataDto(true)
    )
}
