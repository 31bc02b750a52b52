/*
 * Graded answer sheet: each record pairs the user's inputs with the correct answers, grading
 * result, answer type and order.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerSheets(
    val name: String,
    val answers: List<AnswerSheetRecordResponse>
)
{
    /**
     * Unlike the submitted record, duration may be null here, and the answer and solution images
     * are optional.
     */
    data class AnswerSheetRecordResponse(
        val problem: String,
        val duration: String?,
        val order: Int,
        val inputAnswers: List<String>,
        val correctAnswers: List<String>,
        val gradingResult: GradingResult,
        val answerType: AnswerType,
        val answerImage: Image?,
        val solutionImage: Image?,
        val metadata: Metadata
    )
}
