package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.ReportType
import java.io.Serializable

interface CommunityReportRepository {
    suspend fun getReportReasons(): Serializable
    suspend fun getReportTypes(): Serializable
    /**
     * value is optional, while reason, postId and type are all required.
     */
    suspend fun reportPost(reason: ReportType, postId: String, type: Int, value: String?)
}
