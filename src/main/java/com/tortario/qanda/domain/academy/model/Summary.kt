/*
 * A closed set of summary rows: three header objects and three data rows. Every data row carries a
 * problem number, a Difficulty and an optional question type, and the result rows add a
 * GradingResult. Because the interface is sealed, a `when` over Summary can list every case.
 */
package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.Difficulty
import com.tortario.qanda.domain.schoolexam.model.GradingResult

sealed interface Summary {
    object PreSummaryHeader : Summary
    object AssignmentResultHeader : Summary
    object SprintPointerResultHeader : Summary

    data class PreSummary(
        val problemNumber: Int,
        val level: Difficulty,
        val questionType: String?
    ) : Summary

    data class AssignmentResult(
        val problemNumber: Int,
        val result: GradingResult,
        val level: Difficulty,
        val questionType: String?,
        val solvingSecond: Int?
    ) : Summary

    /**
     * The sprint pointer row adds a correct percentage and a top solving time to the assignment
     * row's fields. Each of these may be null.
     */
    data class SprintPointerResult(
        val problemNumber: Int,
        val result: GradingResult,
        val level: Difficulty,
        val questionType: String?,
        val correctPercentage: Int?,
        val solvingSecond: Int?,
        val topSolvingSecond: Int?
    ) : Summary
}
