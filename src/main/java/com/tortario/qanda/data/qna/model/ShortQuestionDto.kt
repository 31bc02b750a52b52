/*
 * Holds a compact question decoded from JSON, optionally embedding its accepted answer as a
 * ShortAnswerDto.
 */
package com.tortario.qanda.data.qna.model

import com.tortario.qanda.data.chat.model.MessageSourceDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id and subject_text have no defaults, so both keys are required; author and accepted_answer may
 * be null.
 */
@Serializable
data class ShortQuestionDto(
    @SerialName("id")
    val id: Long,
    @SerialName("author")
    val author: MessageSourceDto.UserDto?,
    @SerialName("subject_text")
    val subjectText: String,
    @SerialName("accepted_answer")
    val acceptedAnswer: ShortAnswerDto?
)
