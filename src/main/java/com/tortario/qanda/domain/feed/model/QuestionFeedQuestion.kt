/*
 * Pairs a feed question's image key with its accepted answer, both nullable, read from snake_case
 * JSON keys.
 */
package com.tortario.qanda.domain.feed.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuestionFeedQuestion(
    @SerialName("question_image_key")
    val questionImageKey: String?,
    @SerialName("accepted_answer")
    val acceptedAnswer: QuestionFeedAnswer?
)
