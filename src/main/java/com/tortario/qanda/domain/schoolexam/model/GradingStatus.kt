/*
 * Enumerates grading states, from NONE through partial and completed grading to ANSWER.
 */
package com.tortario.qanda.domain.schoolexam.model

enum class GradingStatus {
    NONE,
    NOT_GRADED,
    GRADED_PARTIALLY,
    GRADED_COMPLETED,
    ANSWER
}
