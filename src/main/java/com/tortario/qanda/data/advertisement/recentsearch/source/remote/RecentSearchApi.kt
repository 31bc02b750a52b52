/*
 * Retrofit calls for the student's recent-search history: a page of entries for a date, per-day
 * counts for a date, and a bulk delete sent as a JSON map body. Each method returns an unexecuted
 * Call that the caller must enqueue or await.
 */
package com.tortario.qanda.data.advertisement.recentsearch.source.remote

import com.tortario.qanda.data.model.advertisement.recentsearch.HistoryDailyCount
import com.tortario.qanda.data.model.advertisement.recentsearch.RecentSearchHistoryPagingDto
import java.util.HashMap
import kotlinx.serialization.json.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecentSearchApi {
    @GET("/api/v3/future/history/student/recent_search/")
    fun requestHistory(
        @Query("date") date: String,
        @Query("page") page: Int?
    ): Call<RecentSearchHistoryPagingDto>

    @GET("/api/v3/future/history/student/recent_search/daily_count/")
    fun requestHistoryDailyCount(
        @Query("date") date: String
    ): Call<List<HistoryDailyCount>>

    @POST("api/v3/future/history/student/recent_search/bulk_delete/")
    fun requestDeleteHistory(
        @Body fields: HashMap<String, String>
    ): Call<JsonObject>
}
