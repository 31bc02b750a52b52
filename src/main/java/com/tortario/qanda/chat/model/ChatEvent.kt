/*
 * Closed set of events that a chat screen reacts to. Some events carry domain chat data and others
 * carry plain strings or IDs. Because the class is sealed, a when over ChatEvent can be exhaustive
 * without an else branch.
 */
package com.tortario.qanda.chat.model

import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatRoomState
import com.tortario.qanda.domain.qna.model.ChatFromType

sealed class ChatEvent {
    data class ReadyChatRoom(val from: ChatFromType) : ChatEvent()
    /**
     * This event wraps only the Data case of ChatResponse.Status, not the whole response.
     */
    data class ChatRoomStatus(val status: ChatResponse.Status.Data) : ChatEvent()
    data class Title(val title: String) : ChatEvent()
    data class Message(val message: ChatResponse.Messages.Message) : ChatEvent()
    data class DeepLink(val deepLink: String) : ChatEvent()
    data class Toast(val message: String) : ChatEvent()
    /**
     * This event carries only the Data case of ChatRoomState.ChatInputType.
     */
    data class InputType(val data: ChatRoomState.ChatInputType.Data) : ChatEvent()
    data class TextPostback(
        val hint: String,
        val code: String,
        val token: String
    ) : ChatEvent()
    data class TeacherProfile(val teacherId: Long) : ChatEvent()
    data class SimpleImage(
        val title: String,
        val message: String,
        val imageUrl: String
    ) : ChatEvent()
    data class QuestionStatus(val isChanged: Boolean) : ChatEvent()
    /**
     * Close and Invalidate carry no data, so each is a single object that is matched by type
     * rather than by contents.
     */
    object Close : ChatEvent()
    object Invalidate : ChatEvent()
}
