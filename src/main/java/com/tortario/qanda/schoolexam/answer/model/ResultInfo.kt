/*
 * Groups correct, wrong and unmarked counts with per-problem error entries and extra per-problem
 * details.
 */
package com.tortario.qanda.schoolexam.answer.model

import com.tortario.qanda.domain.schoolexam.model.GradingResult

data class ResultInfo(
        val correctCount: Int,
        val wrongCount: Int,
        val unmarkedCount: Int,
        val errorInfo: List<ErrorInfo>,
        val completedNow: Boolean,
        val extra: List<Extra>
) {
    data class ErrorInfo(
            val problemNumber: Int,
            val name: String
    )

    /**
     * Pairs a problem string with an optional duration string and its grading result.
     */
    data class Extra(
            val problem: String,
            val duration: String?,
            val gradingResult: GradingResult
    )
}
