/*
 * Describes one question as Gson reads it from JSON, with each property bound to a snake_case key
 * by @SerializedName. Almost every property is nullable, so a missing key leaves that property
 * null. Nested objects such as the author, the teachers, the chat room, the messages and the
 * answers use types from other packages as they are. The class is also java.io.Serializable, so
 * serializing an instance succeeds only if every non-null nested value is itself Serializable at
 * runtime.
 */
package com.tortario.qanda.data.question.model

import answer.AcceptedAnswer
import answer.RejectedAnswer
import chatroom.ChatRoom
import com.google.gson.annotations.SerializedName
import com.tortario.domain.chat.model.ChatResponse
import com.tortario.domain.chat.model.MessageSource
import com.tortario.domain.chat.model.User
import java.io.Serializable
import java.util.Date

data class QuestionDto(
    @SerializedName("id")
    var id: Long,
    @SerializedName("created_at")
    var createdAt: Date?,
    @SerializedName("updated_at")
    var updatedAt: Date?,
    @SerializedName("content")
    var content: String?,
    @SerializedName("subject")
    var subject: Int?,
    @SerializedName("cuid")
    var cuid: String?,
    @SerializedName("question_image_key")
    var questionImageKey: String?,
    @SerializedName("extra_image_keys")
    var extraImageKeys: List<String>?,
    @SerializedName("last_message_text")
    var lastMessageText: String?,
    @SerializedName("last_message_source")
    var lastMessageSource: MessageSource?,
    @SerializedName("state_code")
    var stateCode: QuestionStatusDto?,
    @SerializedName("author")
    var author: User?,
    @SerializedName("matched_teacher")
    var matchedTeacher: User?,
    @SerializedName("target_teacher")
    var targetTeacher: User?,
    @SerializedName("subject_text")
    var subjectText: String?,
    @SerializedName("chat_room")
    var chatRoom: ChatRoom?,
    @SerializedName("messages")
    var messages: List<ChatResponse.Messages.Message>?,
    @SerializedName("accepted_answer")
    var acceptedAnswer: AcceptedAnswer?,
    @SerializedName("did_scrap")
    var isDidScrap: Boolean,
    @SerializedName("rejected_answer")
    var rejectedAnswer: RejectedAnswer?,
    @SerializedName("is_abu")
    var isAbu: Boolean
) : Serializable
