/*
 * Submitted answer sheet: an optional start time, then one record per problem with its duration,
 * inputs and metadata.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerSheet(
    val startTime: String? = null,
    val answers: List<AnswerSheetRecord>
)
{
    data class AnswerSheetRecord(
        val problem: String,
        val duration: String,
        val inputAnswers: List<String>,
        val metadata: Metadata
    )
}
