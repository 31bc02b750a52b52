package com.tortario.qanda.data.qna.model

import com.tortario.qanda.data.chat.model.ChatResponseDto
import com.tortario.qanda.data.chat.model.toChatMessage
import com.tortario.qanda.data.chat.model.toChatRoomInfo
import com.tortario.qanda.data.chat.model.toMessageSourceUser
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.domain.qna.model.RejectedAnswer
import com.tortario.qanda.domain.qna.model.ShortAnswer
import com.tortario.qanda.domain.qna.model.ShortQuestion

/**
 * Missing text fields become empty strings and missing messages an empty list. Status and the user
 * and answer objects stay nullable.
 */
fun QuestionDto.toQuestion() = Question(
    id = id,
    content = content ?: "",
    curriculumId = cuid ?: "",
    questionImageKey = questionImageKey ?: "",
    status = when (stateCode) {
        // A missing state code maps to null rather than to a default status.
        null -> null
        // With no else branch, a new QuestionStatusDto value fails to compile until it is mapped
        // here.
        QuestionStatusDto.CREATING -> QuestionStatus.CREATING
        QuestionStatusDto.WAITING -> QuestionStatus.WAITING
        QuestionStatusDto.MATCHED -> QuestionStatus.MATCHED
        QuestionStatusDto.ANSWERED -> QuestionStatus.ANSWERED
        QuestionStatusDto.REVERTED -> QuestionStatus.REVERTED
        QuestionStatusDto.REPORTED -> QuestionStatus.REPORTED
        QuestionStatusDto.COMPLETED -> QuestionStatus.COMPLETED
    },
    student = author?.toMessageSourceUser(),
    matchedTeacher = matchedTeacher?.toMessageSourceUser(),
    targetTeacher = targetTeacher?.toMessageSourceUser(),
    subjectText = subjectText ?: "",
    subjectName = subjectName ?: "",
    chatRoom = chatRoom?.toChatRoomInfo(),
    chatMessages = messages?.map(ChatResponseDto.MessagesDto.MessageDto::toChatMessage) ?: emptyList(),
    acceptedAnswer = acceptedAnswer?.toShortAnswer(),
    isScrap = isDidScrap,
    rejectedAnswer = rejectedAnswer?.run {
        // This is built only when rejectedAnswer is present. rejectedAt is converted to a Java
        // date.
        RejectedAnswer(
            answerId = answerId,
            rating = rating,
            rejectReason = rejectReason,
            rejectedAt = rejectedAt.toJavaDate(),
            rejectedQuestionId = rejectedQuestionId,
            satisfaction = satisfaction
        )
    },
    isAbu = isAbu
)

/**
 * answeredAt comes from updatedAt.
 */
fun ShortAnswerDto.toShortAnswer() = ShortAnswer(
    answerId = answerId,
    status = stateCode,
    teacher = author?.toMessageSourceUser(),
    rating = rating,
    isAutoRating = isAutoRating,
    reviewMessage = reviewMessage,
    answeredAt = updatedAt.toJavaDate(),
    isRejected = isRejected
)

/**
 * Only the author and acceptedAnswer are null-checked; subjectText is passed through as it is.
 */
fun ShortQuestionDto.toShortQuestion() = ShortQuestion(
    questionId = questionId,
    student = author?.toMessageSourceUser(),
    subjectText = subjectText,
    acceptedAnswer = acceptedAnswer?.toShortAnswer()
)
