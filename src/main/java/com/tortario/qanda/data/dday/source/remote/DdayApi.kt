/*
 * Declares the Retrofit endpoints for d-days; all but deletion return a Call that callers must
 * execute or await.
 */
package com.tortario.qanda.data.dday.source.remote

import com.tortario.qanda.domain.dday.model.DdayModel

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DdayApi {

    @POST("/api/v3/future/dday/dday/")
    fun createDay(@Body body: DdayRequestBody): Call<DdayModel>

    @PUT("/api/v3/future/dday/dday/{id}/")
    fun updateDay(
        @Path("id") id: Int,
        @Body body: DdayRequestBody
    ): Call<DdayModel>

    /**
     * Retrofit omits a null cursor from the query, which is how the first page is requested.
     */
    @GET("/api/v3/future/dday/dday/")
    fun getFlowMyDay(@Query("cursor") cursor: String?): Call<List<DdayModel>>

    @GET("/api/v3/future/dday/dday/{id}/")
    fun getDetailDay(
        @Path("id") id: Int
    ): Call<DdayModel>

    /**
     * Suspends and returns the Response without throwing on an error status.
     */
    @DELETE("/api/v3/future/dday/dday/{id}/")
    suspend fun deleteDay(
        @Path("id") ddayId: Int
    ): Response<Unit>

}
