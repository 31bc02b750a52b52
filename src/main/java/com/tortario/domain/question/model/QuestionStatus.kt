/*
 * Seven question states that carry no values beyond their names.
 */
package com.tortario.domain.question.model

enum class QuestionStatus {
    CREATING,
    WAITING,
    MATCHED,
    ANSWERED,
    REVERTED,
    REPORTED,
    COMPLETED
}
