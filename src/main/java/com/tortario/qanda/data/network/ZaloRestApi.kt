/*
 * Exchanges an authorization code for a ZaloAccessToken, sending the app id and app secret as
 * query parameters.
 */
package com.tortario.qanda.data.network

import app.core.data.model.zalo.ZaloAccessToken
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ZaloRestApi {
    @GET("/v3/access_token")
    fun getZaloAccessToken(
        @Query("app_id") appId: String,
        @Query("app_secret") appSecret: String,
        @Query("code") code: String
    ): Single<ZaloAccessToken>
}
