/*
 * Holds why an answer was rejected and when.
 */
package com.tortario.qanda.domain.qna.model

import java.util.Date

data class AnswerRejectResult(
    val reason: String,
    val createdAt: Date
)
