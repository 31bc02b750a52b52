/*
 * Describes a posted question with its people, chat room, messages and accepted or rejected
 * answer. The no-argument constructor yields an empty value whose id is -1.
 */
package com.tortario.qanda.domain.qna.model

import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatRoomInfo
import com.tortario.qanda.domain.chat.model.MessageSource

data class Question(
    val id: Long,
    val content: String,
    val cuid: String,
    val questionImageKey: String,
    val stateCode: QuestionStatus?,
    val author: MessageSource.User?,
    val matchedTeacher: MessageSource.User?,
    val targetTeacher: MessageSource.User?,
    val subjectText: String,
    val subjectName: String,
    val chatRoom: ChatRoomInfo?,
    val messages: List<ChatResponse.Messages.Message>,
    val acceptedAnswer: ShortAnswer?,
    var isDidScrap: Boolean,
    val rejectedAnswer: RejectedAnswer?,
    val isAbu: Boolean
) {
    /**
     * True only when isAbu is set and an accepted answer exists with isAutoRating false. If
     * acceptedAnswer is null, the comparison with false fails, so no answer means not pending.
     */
    fun isPendingReview(): Boolean =
        isAbu && acceptedAnswer?.isAutoRating == false

    /**
     * Nullable references start null, messages start empty and isDidScrap starts false.
     */
    constructor() : this(
        id = -1L,
        content = "",
        cuid = "",
        questionImageKey = "",
        stateCode = null,
        author = null,
        matchedTeacher = null,
        targetTeacher = null,
        subjectText = "",
        subjectName = "",
        chatRoom = null,
        messages = emptyList(),
        acceptedAnswer = null,
        isDidScrap = false,
        rejectedAnswer = null,
        isAbu = false
    )

    /**
     * The empty companion gives a target for companion extension functions.
     */
    companion object
}
