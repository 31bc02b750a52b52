/*
 * Wraps the list of chat messages carried by one received chat search event.
 */
package com.tortario.domain.entity.chatSearch

data class ReceiveMessage(
        val messages: List<ChatMessageBase>
) : NewChatBase()
