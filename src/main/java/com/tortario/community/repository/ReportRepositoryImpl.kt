/*
 * Loads report reasons through ReportApi, caching them in the shared ReportChoiceCache, and sends
 * a report on a post or a comment.
 */
package com.tortario.community.repository

import android.app.Application
import com.tortario.community.repository.api.ReportApi
import retrofit2.await
import wv.ReportChoice
import wv.ReportRequest
import xv.ReportChoiceCache
import xv.ReportRepository

class ReportRepositoryImpl(
    private val context: Application,
    private val api: ReportApi
 ) : ReportRepository {

    override suspend fun getChoiceReportList(): List<ReportChoice> {
        // An empty cache triggers a fetch, so if the server returns no choices it is asked again
        // on every call.
        if (ReportChoiceCache.choices.isEmpty()) {
            ReportChoiceCache.choices = api.getReportChoices().await().choices
        }
        return ReportChoiceCache.choices
    }

    override suspend fun submitReport(isPost: Boolean, id:String, reportRequest: ReportRequest) {
        if (isPost) api.reportPost(id, reportRequest).await()
        else api.reportComment(id, reportRequest).await()
    }
}
