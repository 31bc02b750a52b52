package com.tortario.qanda.data.advertisement.common.source.remote

import com.tortario.qanda.data.model.advertisement.AdSupplyDto
import com.tortario.qanda.data.model.advertisement.ReportsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths here are relative and resolve against the client's base URL. Ad supply here sends no
 * Cache-Control header, unlike SplashAdApi.
 */
interface AdApi {

    /**
     * Advertising Supply
     *
     * @param screens A screen on which an advertisement appears.
     * @return AdSupplyDto
     * */
    @GET("/ad-service/ads/supply")
    fun requestAdSupply(
        @Query("screens") screens: String,
    ): Call<AdSupplyDto>

    /**
     * Logging report response
     *
     * @param reportsDto AdReport dto model
     * */
    @POST("/ad-service/reports")
    fun loggingReport(
        @Body reportsDto: ReportsDto
    ): Call<Unit>

}
