/*
 * Holds a compact answer record decoded from JSON that tolerates most missing keys.
 */
package com.tortario.qanda.data.qna.model

import com.tortario.qanda.data.chat.model.MessageSourceDto
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys become zero, empty text, false or the epoch instant; author has no default, so with
 * default Json settings its key is required but its value may be null.
 */
@Serializable
data class ShortAnswerDto(
    @SerialName("id")
    val id: Long = 0,
    @SerialName("state_code")
    val stateCode: String = "",
    @SerialName("author")
    val author: MessageSourceDto.UserDto?,
    @SerialName("rating")
    val rating: Int = 0,
    @SerialName("is_auto_rating")
    val isAutoRating: Boolean = false,
    @SerialName("is_rejected")
    val isRejected: Boolean = false,
    @SerialName("review_message")
    val reviewMessage: String = "",
    @SerialName("updated_at")
    val updatedAt: Instant = Instant.fromEpochMilliseconds(0L)
)
