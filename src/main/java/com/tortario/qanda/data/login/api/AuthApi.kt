/*
 * Retrofit interface for the account endpoints: email, social and legacy-token login, sign-up,
 * email verification, token refresh, logout, password recovery and unregistering, plus a few user
 * and community lookups. Most methods return a Retrofit Call, which does nothing until the caller
 * executes or enqueues it. The Completable methods and getWithDrawalReasons return RxJava-style
 * types instead of a Call. Paths without a leading slash resolve relative to the base URL's path,
 * while paths starting with a slash replace that path from the host root, so the two groups can
 * reach different prefixes on one host.
 */
package com.tortario.qanda.data.login.api

import app.core.data.source.remote.auth.AuthTokenResponse
import app.core.data.source.remote.auth.CommunityBetaResponse
import app.core.data.source.remote.auth.EmailCheckRequest
import app.core.data.source.remote.auth.EmailCheckResponse
import app.core.data.source.remote.auth.EmailLoginRequest
import app.core.data.source.remote.auth.EmailSignUpRequest
import app.core.data.source.remote.auth.FirebaseLoginRequest
import app.core.data.source.remote.auth.LegacyTokenRequest
import app.core.data.source.remote.auth.PasswordRecoveryRequest
import app.core.data.source.remote.auth.PasswordRecoveryResponse
import app.core.data.source.remote.auth.RefreshTokenRequest
import app.core.data.source.remote.auth.SendVerificationEmailRequest
import app.core.data.source.remote.auth.SendVerificationEmailResponse
import app.core.data.source.remote.auth.SocialLoginRequest
import app.core.data.source.remote.auth.SocialSignUpRequest
import app.core.data.source.remote.auth.TwitterLoginRequest
import app.core.data.source.remote.auth.UnregisterRequest
import app.core.data.source.remote.auth.VerifyEmailRequest
import app.core.data.source.remote.auth.VerifyEmailResponse
import app.core.model.user.UserCountResponse
import app.core.model.user.UserWithdrawalReason
import io.reactivex.Completable
import io.reactivex.q
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {
    @POST("account-service/auth/native/login/email")
    fun loginEmail(@Body request: EmailLoginRequest): Call<AuthTokenResponse>

    /**
     * Adds a fixed No-Authentication: true header to this request, as loginLegacyToken also does.
     */
    @Headers("No-Authentication: true")
    @POST("account-service/auth/native/token")
    fun refreshToken(@Body request: RefreshTokenRequest): Call<AuthTokenResponse>

    /**
     * Logout is a GET with no body, and the Unit result means the caller reads nothing from the
     * response body.
     */
    @GET("account-service/auth/native/logout")
    fun logout(): Call<Unit>

    @POST("account-service/auth/native/login/social/firebase")
    fun loginFirebase(@Body request: FirebaseLoginRequest): Call<AuthTokenResponse>

    /**
     * The social argument fills the {social} segment, so one method serves any provider name.
     * Retrofit URL-encodes the value, so a name containing a slash cannot add path segments.
     */
    @POST("account-service/auth/native/login/social/{social}")
    fun login(@Path("social") social: String, @Body body: SocialLoginRequest): Call<AuthTokenResponse>

    /**
     * Same URL as login with social "twitter", but it sends a TwitterLoginRequest body instead of
     * a SocialLoginRequest.
     */
    @POST("account-service/auth/native/login/social/twitter")
    fun loginTwitter(@Body path: TwitterLoginRequest): Call<AuthTokenResponse>

    @Headers("No-Authentication: true")
    @POST("account-service/auth/native/login/legacy_token")
    fun loginLegacyToken(@Body request: LegacyTokenRequest): Call<AuthTokenResponse>

    @POST("account-service/auth/native/signup/email")
    fun signUpEmail(@Body request: EmailSignUpRequest): Call<AuthTokenResponse>

    @POST("account-service/auth/native/signup/social")
    fun signUpSocial(@Body request: SocialSignUpRequest): Call<AuthTokenResponse>

    @POST("account-service/auth/native/signup/email/check")
    fun checkSignUpEmail(@Body request: EmailCheckRequest): Call<EmailCheckResponse>

    @POST("account-service/auth/native/signup/email/verification/send")
    fun sendVerificationEmail(@Body request: SendVerificationEmailRequest): Call<SendVerificationEmailResponse>

    @POST("account-service/auth/native/signup/email/verification/check")
    fun verifyEmail(@Body request: VerifyEmailRequest): Call<VerifyEmailResponse>

    /**
     * Differs from setUserLocaleLegacy only by the missing trailing slash and by returning a Call
     * instead of a Completable.
     */
    @GET("/api/v3/user/locale/locale")
    fun setUserLocale(@Query("app_type") appType: String): Call<Unit>

    @GET("/api/v3/user/locale/locale/")
    fun setUserLocaleLegacy(@Query("app_type") appType: String): Completable

    @GET("/lounge-service/constants/beta/")
    fun getCommunityBeta(): Call<CommunityBetaResponse>

    /**
     * Unlike most methods here, the result is not a Call and the path has a trailing slash.
     */
    @GET("/api/v3/user/withdrawal_reason/")
    fun getWithDrawalReasons(): q<List<UserWithdrawalReason>>

    /**
     * The UnregisterRequest travels as a POST body, and no response body is read.
     */
    @POST("account-service/user/unregister")
    fun unregisterUser(@Body request: UnregisterRequest): Call<Unit>

    @POST("account-service/auth/native/password/recovery")
    fun recoveryPassword(@Body request: PasswordRecoveryRequest): Call<PasswordRecoveryResponse>

    @GET("/api/v3/future/social/etc/user_count")
    fun getUserCount(): Call<UserCountResponse>

    @FormUrlEncoded
    @POST("/api/v3/user/google/connect/")
    fun googleConnect(@Field("access_token") accessToken: String): Completable
}
