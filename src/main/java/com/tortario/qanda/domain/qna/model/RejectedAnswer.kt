/*
 * Immutable record of a rejected answer: rating, reason, time and question.
 */
package com.tortario.qanda.domain.qna.model

import java.util.Date

data class RejectedAnswer(
    val id: Long,
    val rating: Int,
    val rejectReason: String,
    val rejectedAt: Date,
    val rejectedQuestionId: Long,
    val satisfaction: Int
)
