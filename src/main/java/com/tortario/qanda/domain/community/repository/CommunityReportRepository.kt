/*
 * Lists report reasons and types as ReportChoice values, and reports a post with a reason, a
 * numeric type and an optional value.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.ReportChoice
import com.tortario.qanda.domain.community.model.ReportType

interface CommunityReportRepository {
    suspend fun getReportReasons(): List<ReportChoice>
    suspend fun getReportTypes(): List<ReportChoice>
    suspend fun reportPost(reason: ReportType, postId: String, type: Int, value: String?)
}
