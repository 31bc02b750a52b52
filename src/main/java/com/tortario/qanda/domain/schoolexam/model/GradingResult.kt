/*
 * Outcome of grading one answer, including the ungraded, not submitted and error states.
 */
package com.tortario.qanda.domain.schoolexam.model

enum class GradingResult {
    UNSPECIFIED,
    CORRECT,
    INCORRECT,
    UNGRADED,
    NOT_SUBMITTED,
    ERROR
}
