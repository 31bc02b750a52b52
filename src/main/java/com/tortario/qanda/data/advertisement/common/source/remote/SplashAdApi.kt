package com.tortario.qanda.data.advertisement.common.source.remote

import com.tortario.qanda.data.model.advertisement.AdSupplyDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Same endpoint as AdApi.requestAdSupply; a null cacheControl omits the header, leaving the
 * client's default caching.
 */
interface SplashAdApi {

    /**
     * Advertising Supply for splash
     *
     * @param cacheControl "Cache-Control" as header to determine whether the cache should be used or not.
     * @param screens A screen on which an advertisement appears.
     *
     * @return AdSupplyDto
     * */
    @GET("/ad-service/ads/supply")
    fun requestAdSupply(
        @Header("Cache-Control") cacheControl: String?,
        @Query("screens") screens: String,
    ): Call<AdSupplyDto>

}
