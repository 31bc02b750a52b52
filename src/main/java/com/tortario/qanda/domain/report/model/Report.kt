/*
 * Immutable report record: a numeric status, an optional category that may be null, the chat room
 * it concerns, and its timestamps.
 */
package com.tortario.qanda.domain.report.model

import com.tortario.qanda.domain.chat.model.ChatRoomInfo
import java.util.Date

data class Report(
    val id: Int,
    val status: Int,
    val category: ReportCategory?,
    val chatRoomInfo: ChatRoomInfo,
    val createdAt: Date,
    val updatedAt: Date
)
