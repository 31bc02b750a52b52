/*
 * A serializable report payload whose snake_case keys map to the chat room, creation and update
 * fields. Its category may be null.
 */
package com.tortario.qanda.data.report.model

import com.tortario.qanda.data.chat.model.ChatRoomInfoDto
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportDto(
    val id: Int,
    val status: Int,
    val category: ReportCategoryDto?,
    @SerialName("chat_room")
    val chatRoomInfo: ChatRoomInfoDto,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("updated_at")
    val updatedAt: Instant,
)
