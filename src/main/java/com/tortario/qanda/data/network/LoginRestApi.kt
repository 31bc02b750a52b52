/*
 * Declares the Retrofit endpoints that exchange credentials or third-party access tokens for a
 * LoginToken. Each one sends its arguments as form-encoded fields in a POST body. Because every
 * path starts with "/", it replaces any path on the base URL.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.registration.LoginToken
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginRestApi {
    @FormUrlEncoded
    @POST("/api/v3/rest-auth/login/")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String
    ): Single<LoginToken>

    @FormUrlEncoded
    @POST("/api/v3/user/google/")
    fun googleRegister(@Field("access_token") token: String): Completable

    @FormUrlEncoded
    @POST("/api/v3/user/google/login/")
    fun googleLogin(@Field("access_token") token: String): Single<LoginToken>

    /**
     * Hits the same endpoint as googleLogin but wraps the reply in Result. An HTTP error status
     * then arrives as a value whose raw response, including the error body, can be read, instead
     * of failing the stream.
     */
    @FormUrlEncoded
    @POST("/api/v3/user/google/login/")
    fun googleLoginWithErrorMessage(@Field("access_token") token: String): Single<Result<LoginToken>>

    @FormUrlEncoded
    @POST("/api/v3/user/google/connect/")
    fun googleConnect(@Field("access_token") token: String): Completable

    @FormUrlEncoded
    @POST("/api/v3/user/facebook/login/")
    fun facebookLogin(@Field("access_token") accessToken: String): Single<LoginToken>

    @FormUrlEncoded
    @POST("/api/v2/user/megastudy/login/")
    fun megaStudyLogin(
        @Field("acc_key") accKey: String,
        @Field("enc_info") encInfo: String,
        @Field("os_ver") osVer: Int,
        @Field("app_ver") appVer: Int
    ): Single<LoginToken>
}
