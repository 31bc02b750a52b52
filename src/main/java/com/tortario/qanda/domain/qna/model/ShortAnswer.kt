/*
 * Immutable summary of an answer, whose author may be null, with its rating and review fields.
 */
package com.tortario.qanda.domain.qna.model

import com.tortario.qanda.domain.chat.model.MessageSource
import java.util.Date

data class ShortAnswer(
    val id: Long,
    val stateCode: String,
    val author: MessageSource.User?,
    val rating: Int,
    val isAutoRating: Boolean,
    val reviewMessage: String,
    val updatedAt: Date,
    val isRejected: Boolean
)
