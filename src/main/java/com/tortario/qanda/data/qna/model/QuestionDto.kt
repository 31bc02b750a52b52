/*
 * Holds one question as decoded from JSON by kotlinx.serialization. @SerialName maps the
 * snake_case keys onto camelCase properties. The state code decodes into QuestionStatusDto. The
 * author and teachers, chat room and messages reuse the chat model's DTOs. Timestamps use
 * kotlinx-datetime's Instant serializer, which reads ISO-8601 strings.
 */
package com.tortario.qanda.data.qna.model

import com.tortario.qanda.data.chat.model.ChatResponseDto
import com.tortario.qanda.data.chat.model.ChatRoomInfoDto
import com.tortario.qanda.data.chat.model.MessageSourceDto
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Almost every property is nullable so that a JSON null can decode. Only did_scrap and is_abu have
 * defaults, so those two booleans become false when their keys are absent.
 */
@Serializable
data class QuestionDto(
    val id: Long,
    @SerialName("created_at")
    val createdAt: Instant?,
    @SerialName("updated_at")
    val updatedAt: Instant?,
    val content: String?,
    val subject: Int?,
    val cuid: String?,
    @SerialName("question_image_key")
    val questionImageKey: String?,
    @SerialName("extra_image_keys")
    val extraImageKeys: List<String>?,
    @SerialName("last_message_text")
    val lastMessageText: String?,
    @SerialName("last_message_source")
    val lastMessageSource: MessageSourceDto?,
    @SerialName("state_code")
    val stateCode: QuestionStatusDto?,
    val author: MessageSourceDto.UserDto?,
    @SerialName("matched_teacher")
    val matchedTeacher: MessageSourceDto.UserDto?,
    @SerialName("target_teacher")
    val targetTeacher: MessageSourceDto.UserDto?,
    @SerialName("subject_text")
    val subjectText: String?,
    @SerialName("subject_name")
    val subjectName: String?,
    @SerialName("chat_room")
    val chatRoom: ChatRoomInfoDto?,
    val messages: List<ChatResponseDto.MessagesDto.MessageDto>?,
    @SerialName("accepted_answer")
    val acceptedAnswer: ShortAnswerDto?,
    @SerialName("did_scrap")
    val isDidScrap: Boolean = false,
    @SerialName("rejected_answer")
    val rejectedAnswer: RejectedAnswerDto?,
    @SerialName("is_abu")
    val isAbu: Boolean = false
)
