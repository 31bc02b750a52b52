/*
 * Result of a question-creation check: coin amounts, a success flag and the credit type.
 */
package com.tortario.qanda.domain.qna.model

data class QuestionCreateCheckResult(
        val total: Int,
        val basic: Int,
        val add: Int,
        val success: Boolean,
        val creditType: QuestionCreateType
)
