/*
 * Declares the Retrofit calls for support reports: listing reports, creating one from a
 * string-to-string body, and listing report categories, each reply wrapped in an RxJava type.
 */
package com.tortario.qanda.data.report.source.remote

import com.tortario.qanda.data.report.model.ReportCategoryDto
import com.tortario.qanda.data.report.model.ReportDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ReportRestApi {
    @GET("/api/v3/support/ticket/")
    fun getReportList(
    ): Single<List<ReportDto>>

    /**
     * Completable only signals success or failure, so the created report is not returned to the
     * caller.
     */
    @POST("/api/v3/support/ticket/")
    fun createReport(
        @Body body: HashMap<String, String>,
    ): Completable

    @GET("/api/v3/support/ticket/category/")
    fun getReportCategoryList(
    ): Single<List<ReportCategoryDto>>
}
