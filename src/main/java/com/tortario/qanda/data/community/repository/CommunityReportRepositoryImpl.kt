package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.ReportParamsDto
import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.source.remote.ReportApi
import com.tortario.qanda.domain.community.model.ReportType
import com.tortario.qanda.domain.community.repository.CommunityReportRepository
import retrofit2.await

class CommunityReportRepositoryImpl(private val api: ReportApi) : CommunityReportRepository {
    override suspend fun getReportChoices() =
        api.getReportChoices(null).await().choices.mapToDomain()

    override suspend fun getProfileReportChoices() =
        api.getReportChoices("profile").await().choices.mapToDomain()

    override suspend fun reportPost(
        reportType: ReportType,
        targetId: String,
        choice: Int,
        editText: String?
    ) {
        val reportCall = when (reportType) {
            ReportType.POST -> api.reportPost(targetId, ReportParamsDto(choice, editText, null))
            ReportType.COMMENT -> api.reportComment(targetId, ReportParamsDto(choice, editText, null))
            // Profiles carry the id in the body instead of the path, so it must parse as an Int; a
            // non-numeric id throws NumberFormatException before any request.
            ReportType.PROFILE -> api.reportProfile(
                ReportParamsDto(choice, editText, targetId.toInt())
            )
        }
        // The request is sent only here; the when just builds the call.
        reportCall.await()
    }
}
