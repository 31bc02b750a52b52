/*
 * Serializable answer model that holds only its author.
 */
package com.tortario.qanda.domain.feed.model

import kotlinx.serialization.Serializable

@Serializable
data class QuestionFeedAnswer(
    val author: QuestionFeedUser
)
