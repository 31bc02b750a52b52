/*
 * Maps one serialized question feed item with snake_case keys onto Kotlin properties.
 */
package com.tortario.qanda.domain.feed.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * objectId and link have defaults, so their keys may be absent; qandaQuestion is nullable but has
 * no default, so under default decoding settings its key must be present.
 */
@Serializable
data class QuestionFeed(
    @SerialName("feed_type")
    val feedType: String,
    @SerialName("object_id")
    val objectId: Int = 0,
    val link: String? = null,
    @SerialName("qanda_question")
    val qandaQuestion: QuestionFeedQuestion?,
    @SerialName("qanda_question_feed_data")
    val qandaQuestionFeedData: QuestionFeedData
)
