/*
 * Models the rows of an assignment detail list: one header marker and a data entry per problem.
 */
package com.tortario.qanda.schoolexam.assignments.model

import com.tortario.qanda.domain.academy.model.ProblemSummary
import com.tortario.qanda.schoolexam.answer.model.MarkResult

sealed interface AssignmentDetail {
    object AssignmentDetailHeader : AssignmentDetail
    /**
     * Result, question type and solving time default to null; the adapter then hides or dashes
     * those fields.
     */
    data class AssignmentDetailItem(
        val problem: String,
        val problemNumber: Int,
        val result: MarkResult? = null,
        val level: ProblemSummary.Difficulty,
        val questionType: String? = null,
        val solvingSecond: Int? = null
    ) : AssignmentDetail
}
