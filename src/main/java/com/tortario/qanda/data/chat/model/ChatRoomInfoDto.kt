/*
 * Carries a chat room's id, room type, websocket URL and another_selves integers, mapped from
 * snake_case JSON keys by kotlinx.serialization.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a missing key decodes to zero, an empty string or an empty list
 * instead of failing.
 */
@Serializable
data class ChatRoomInfoDto(
        @SerialName("id") val id: Long = 0,
        @SerialName("room_type") val roomType: String = "",
        @SerialName("websocket_url") val websocketUrl: String = "",
        @SerialName("another_selves") val anotherSelves: List<Int> = listOf()
)
