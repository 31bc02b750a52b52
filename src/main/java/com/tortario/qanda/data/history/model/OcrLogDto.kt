/*
 * Describes one OCR history record decoded from JSON with snake_case keys. It links a
 * question-bank question and an optional image key, and carries a creation time and the chat
 * messages, reusing the chat response's message type.
 */
package com.tortario.qanda.data.history.model

import kotlinx.datetime.Instant
import com.tortario.qanda.data.chat.model.ChatResponseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id defaults to 0, so input may leave it out; qbaseQuestion, imageKey and createdAt may be null,
 * and createdAt is read through kotlinx-datetime's Instant serializer.
 */
@Serializable
data class OcrLogDto(
    val id: Long = 0,
    @SerialName("qbase_question_id")
    val qbaseQuestionId: Long,
    @SerialName("qbase_question")
    val qbaseQuestion: QbaseQuestionDto?,
    @SerialName("image_key")
    val imageKey: String?,
    @SerialName("created_at")
    val createdAt: Instant?,
    @SerialName("messages")
    val messages: List<ChatResponseDto.MessagesDto.MessageDto>,
    @SerialName("original_author_id")
    val originalAuthorId: Int,
    @SerialName("did_scrap")
    val isDidScrap: Boolean
)
