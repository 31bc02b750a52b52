/*
 * Holds a chat room's id, type, websocket URL and anotherSelves list.
 */
package com.tortario.qanda.domain.chat.model

data class ChatRoomInfo(
    val id: Long,
    val roomType: String,
    val websocketUrl: String,
    val anotherSelves: List<Int>
)
