/*
 * Holds a grading summary: correct, wrong and unmarked counts, error entries keyed by problem
 * number, a completion flag, and extras pairing each problem with an optional duration and its
 * GradingResult.
 */
package com.tortario.qanda.problemsolving.answer.model

import com.tortario.qanda.domain.schoolexam.model.GradingResult

data class ResultInfo(
    val correctCount: Int,
    val wrongCount: Int,
    val unmarkedCount: Int,
    val errorInfo: List<ErrorInfo>,
    val completedNow: Boolean,
    val extra: List<Extra>
) {
    data class Extra(
        val problem: String,
        val duration: String?,
        val gradingResult: GradingResult
    )

    data class ErrorInfo(
        val problemNumber: Int,
        val name: String
    )
}
