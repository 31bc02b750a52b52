package com.tortario.qanda.data.report.model

import bu.d_2
import com.tortario.qanda.data.chat.model.ChatRoomInfoDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only category may be absent or null; chat_room and both timestamps are required to decode.
 */
@Serializable
data class ReportDto(
    val id: Int,
    val status: Int,
    val category: ReportCategoryDto?,
    @SerialName("chat_room")
    val chatRoomInfo: ChatRoomInfoDto,
    @SerialName("created_at")
    val createdAt: d_2,
    @SerialName("updated_at")
    val updatedAt: d_2,
)
