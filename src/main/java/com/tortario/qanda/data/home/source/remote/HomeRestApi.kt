/*
 * Declares two requests to the same home endpoint that differ only in their cache headers.
 */
package com.tortario.qanda.data.home.source.remote

import com.tortario.qanda.data.home.model.HomeWidgetsDto
import retrofit2.http.GET
import retrofit2.http.Headers

interface HomeRestApi {

    @GET("/composite-service/pages/home/")
    @Headers("Cache-Control: no-cache")
    suspend fun getHome(): HomeWidgetsDto

    /**
     * Accepts a cached response up to 86400 seconds stale and never uses the network.
     */
    @GET("/composite-service/pages/home/")
    @Headers("Cache-Control: max-stale=86400, only-if-cached")
    suspend fun getCachedHome(): HomeWidgetsDto

}
