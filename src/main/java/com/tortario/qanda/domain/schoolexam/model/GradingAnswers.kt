/*
 * Lists the grading result for each problem, keyed by its problem string.
 */
package com.tortario.qanda.domain.schoolexam.model

data class GradingAnswers(
    val answers: List<Grading>
)
{
    data class Grading(
        val problem: String,
        val gradingResult: GradingResult
    )
}
