/*
 * Loads lists of report reasons and sends reports through the report API, mapping the response
 * choices to domain ReportChoice values. Posts and comments are reported by passing the target id
 * as a separate argument. Profiles carry their id inside the request body instead.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.ReportParamsDto
import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.source.remote.ReportApi
import com.tortario.qanda.domain.community.model.ReportType
import com.tortario.qanda.domain.community.repository.CommunityReportRepository
import com.tortario.qanda.domain.community.model.ReportChoice
import javax.inject.Inject
import retrofit2.await

class CommunityReportRepositoryImpl @Inject constructor(private val api: ReportApi) : CommunityReportRepository {
    /**
     * Passing null sends no category, while getProfileReportChoices passes "profile"; both map the
     * returned choices the same way.
     */
    suspend fun getReportChoices(): List<ReportChoice> =
        api.getReportChoices(null).await().choices.mapToDomain()

    suspend fun getProfileReportChoices(): List<ReportChoice> =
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
            // The profile id must parse as an Int; a non-numeric targetId throws
            // NumberFormatException before any request is made.
            ReportType.PROFILE -> api.reportProfile(
                ReportParamsDto(choice, editText, targetId.toInt())
            )
        }
        // The result is not used; awaiting only suspends until the call finishes and lets a failed
        // call surface as an exception.
        reportCall.await()
    }

    override suspend fun getReportReasons(): List<ReportChoice> = getReportChoices()

    /**
     * Returns the profile report choices rather than a separate list of types.
     */
    override suspend fun getReportTypes(): List<ReportChoice> = getProfileReportChoices()
}
