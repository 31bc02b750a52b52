/*
 * Holds total, basic and added coin amounts for a question.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.Serializable

/**
 * No defaults: JSON must carry all three fields.
 */
@Serializable
data class QuestionCoinDto(val total: Int, val basic: Int, val add: Int)
