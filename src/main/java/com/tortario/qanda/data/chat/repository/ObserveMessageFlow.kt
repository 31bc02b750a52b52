/*
 * Adapts a flow of chat response DTOs into domain ChatResponses. Each collect call collects the
 * source and emits one mapped response per DTO, in arrival order. Nested room-state entries go
 * through the private transform extension at the bottom of this file. Message lists, actions and
 * message sources use mapping functions imported from the data model.
 */
package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.data.chat.model.ChatResponseDto
import com.tortario.qanda.data.chat.model.ChatRoomStateDto
import com.tortario.qanda.data.chat.model.toChatAction
import com.tortario.qanda.data.chat.model.toChatMessage
import com.tortario.qanda.data.chat.model.toMessageSource
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatRoomState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps incoming chat DTOs to domain [ChatResponse]s. */
class ObserveMessageFlow(private val source: Flow<ChatResponseDto>) : Flow<ChatResponse> {

    override suspend fun collect(collector: FlowCollector<ChatResponse>) {
        source.collect {
            // The when has a branch for each DTO variant. A null status source stays null through
            // the safe call. An Undefined DTO maps to the shared UNDEFINED constant, so it still
            // reaches collectors instead of being dropped.
            val transform: ChatResponse = when (it) {
                is ChatResponseDto.MessagesDto -> ChatResponse.Messages(it.messages.map { it.toChatMessage() })
                is ChatResponseDto.StatusDto -> ChatResponse.Status(ChatResponse.Status.Data(it.status.isActive, it.status.isTyping, it.status.source?.toMessageSource()))
                is ChatResponseDto.RoomStateDto -> ChatResponse.RoomState(it.roomStates.map { it.transform() })
                is ChatResponseDto.ToastDto -> ChatResponse.Toast(it.text)
                is ChatResponseDto.PingDto -> ChatResponse.Ping(it.identifier)
                is ChatResponseDto.ErrorDto -> ChatResponse.Error(it.error)
                is ChatResponseDto.Undefined -> ChatResponse.Undefined.UNDEFINED
            }
            // Emission happens inside the source collect, so a slow collector holds back the
            // reading of further DTOs.
            collector.emit(transform)
        }
    }
}

/**
 * Rebuilds each room-state DTO as its domain counterpart by copying its data fields into the
 * matching Data holder. The expression-bodied when has no else, so it needs a branch for every
 * ChatRoomStateDto subtype, and a new subtype fails compilation until it is handled here.
 */
private fun ChatRoomStateDto.transform(): ChatRoomState = when (this) {
    is ChatRoomStateDto.QuestionDto -> ChatRoomState.Question(ChatRoomState.Question.Data(data.id))
    is ChatRoomStateDto.QuestionStateDto -> ChatRoomState.QuestionState(ChatRoomState.QuestionState.Data(data.stateCode))
    is ChatRoomStateDto.AnswerStateDto -> ChatRoomState.AnswerState(ChatRoomState.AnswerState.Data(data.stateCode))
    is ChatRoomStateDto.ChatInputTypeDto -> ChatRoomState.ChatInputType(ChatRoomState.ChatInputType.Data(data.inputType, data.actions.map { it.toChatAction() }, data.postback))
    is ChatRoomStateDto.ToolbarDto -> ChatRoomState.Toolbar(ChatRoomState.Toolbar.Data(data.title))
    is ChatRoomStateDto.BackButtonHandlerDto -> ChatRoomState.BackButtonHandler(ChatRoomState.BackButtonHandler.Data(data.name))
}
