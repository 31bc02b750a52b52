/*
 * Retrofit interface that requests PowerLink search ads and returns a Call for the caller to
 * execute or enqueue.
 */
package com.tortario.qanda.data.advertisement.common.source.remote

import com.tortario.qanda.data.model.advertisement.PowerLinkAds

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ExternalApi {
    /**
     * An absolute URL overrides the Retrofit base URL, and the host segment is filled from the
     * host argument.
     */
    @GET("https://{host}/api/v2/ads/search")
    fun requestPowerLinkBanner(
        @Path("host") host: String,
        @Query("channel") channel: String,
        @Query("pageSize") pageSize: Int,
        @Query("url") url: String,
        @Query("requestId") requestId: String,
    ): Call<PowerLinkAds>
}
