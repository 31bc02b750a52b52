/*
 * Pairs a named record with a problem and its grading outcome, for kotlinx.serialization.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * gradingResult defaults to UNSPECIFIED, so input lacking that key still decodes.
 */
@Serializable
data class AssignmentGradeDto(
    val name: String,
    val problem: String,
    val gradingResult: GradingResult = GradingResult.UNSPECIFIED,
) {
    @Serializable
    enum class GradingResult {
        @SerialName("GRADING_UNSPECIFIED")
        UNSPECIFIED,
        CORRECT,
        INCORRECT,
        UNGRADED,
        NOT_SUBMITTED,
        ERROR,
    }
}
