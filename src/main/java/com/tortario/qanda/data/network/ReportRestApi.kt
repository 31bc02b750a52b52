/*
 * Declares the support ticket endpoints: the category list, the user's ticket list, and creating a
 * ticket from a string map.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.ticketSupport.Report
import com.tortario.domain.entity.ticketSupport.ReportCategory
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.HashMap

interface ReportRestApi {

    @GET("/api/v3/support/ticket/category/")
    fun getReportCategoryList(): Single<List<ReportCategory>>

    @GET("/api/v3/support/ticket/")
    fun getReportList() : Single<List<Report>>

    /**
     * Creation posts to the same path as the list read, and it completes on a 2xx reply.
     */
    @POST("/api/v3/support/ticket/")
    fun createReport(@Body body: HashMap<String, String>): Completable

}
