/*
 * Holds a coin amount alongside its basic and add parts.
 */
package com.tortario.qanda.domain.qna.model

data class QuestionCoin(
        val total: Int,
        val basic: Int,
        val add: Int
)
