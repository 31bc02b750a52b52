/*
 * Exchanges an authorization code, together with the app id and secret, for a Zalo access token,
 * sending all three as query parameters.
 */
package com.tortario.qanda.data.login.api

import app.core.model.login.zalo.ZaloAccessTokenResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ZaloApi {
    @GET("/v3/access_token")
    fun getAccessToken(
        @Query("app_id") appId: String,
        @Query("app_secret") appSecret: String,
        @Query("code") code: String
    ): Call<ZaloAccessTokenResponse>
}
