/*
 * Declares a Retrofit call that posts the app id, code, code verifier and grant type as form
 * fields to /v4/access_token, sending the secret key as a header.
 */
package com.tortario.qanda.data.account.source.remote

import p50.StringUtils
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ZaloApi {
    /**
     * FormUrlEncoded sends the fields as a form body; it needs POST and at least one Field.
     */
    @FormUrlEncoded
    @POST("/v4/access_token")
    fun getAccessToken(
        @Header("secret_key") secretKey: String,
        @Field("app_id") appId: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grant_type: String,
    ): Call<StringUtils>
}
