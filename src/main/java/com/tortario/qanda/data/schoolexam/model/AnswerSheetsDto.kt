package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class AnswerSheetsDto(
    val answerSheets: List<AnswerSheetDto>,
)
