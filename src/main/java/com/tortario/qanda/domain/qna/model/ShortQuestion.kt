/*
 * Immutable question summary whose author and accepted answer may both be null.
 */
package com.tortario.qanda.domain.qna.model

import com.tortario.qanda.domain.chat.model.MessageSource

data class ShortQuestion(
    val id: Long,
    val author: MessageSource.User?,
    val subjectText: String,
    val acceptedAnswer: ShortAnswer?
)
