/*
 * Wraps the list of named answer sheets that are returned with grading.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerSheetResponse(
    val answerSheets: List<AnswerSheets>
)
