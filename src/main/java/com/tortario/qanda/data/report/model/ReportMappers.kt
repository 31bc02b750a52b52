/*
 * Converts report DTOs into domain models. A null category stays null, the chat room goes through
 * its own mapper, and kotlinx Instants become java.util.Date through epoch milliseconds.
 */
package com.tortario.qanda.data.report.model

import com.tortario.qanda.data.chat.model.toChatRoomInfo
import com.tortario.qanda.domain.report.model.Report
import com.tortario.qanda.domain.report.model.ReportCategory
import java.util.Date

internal fun ReportCategoryDto.toReportCategory(): ReportCategory = ReportCategory(id = id, title = title)

internal fun ReportDto.toReport(): Report =
    Report(
        id = id,
        status = status,
        category = category?.toReportCategory(),
        chatRoomInfo = chatRoomInfo.toChatRoomInfo(),
        createdAt = Date(createdAt.toEpochMilliseconds()),
        updatedAt = Date(updatedAt.toEpochMilliseconds())
    )
