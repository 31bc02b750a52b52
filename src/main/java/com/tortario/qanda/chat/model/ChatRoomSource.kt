/*
 * Three ways to name the chat room to open: a new question, an existing question's ID, or a direct
 * chat URL.
 */
package com.tortario.qanda.chat.model

import com.tortario.qanda.domain.qna.model.NewQuestion

sealed class ChatRoomSource {
    data class Question(
        val question: NewQuestion
    ) : ChatRoomSource()

    data class QuestionId(
        val id: Long
    ) : ChatRoomSource()

    data class Url(
        val chatUrl: String
    ) : ChatRoomSource()

}
