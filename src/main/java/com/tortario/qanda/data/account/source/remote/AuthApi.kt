/*
 * Declares Retrofit calls to account-service for social, Twitter, Firebase and email signup and
 * login, email checks and verification, password recovery, legacy token exchange, logout, token
 * refresh and unregistering. Every login, signup, legacy and refresh call returns an AuthToken.
 * Many of these methods take an optional x-attestation-result header that defaults to null, and
 * Retrofit skips a null @Header, so callers may omit it. checkSignUpEmail, sendVerificationEmail,
 * verifyEmail, recoveryPassword, logout and unregisterUser take no attestation header.
 */
package com.tortario.qanda.data.account.source.remote

import com.tortario.qanda.data.account.model.AuthToken
import com.tortario.qanda.data.account.model.EmailLoginRequestBody
import com.tortario.qanda.data.account.model.EmailPasswordRecoveryRequestBody
import com.tortario.qanda.data.account.model.EmailPasswordRecoveryResponse
import com.tortario.qanda.data.account.model.EmailRequestBody
import com.tortario.qanda.data.account.model.EmailSignUpCheckRequestBody
import com.tortario.qanda.data.account.model.EmailSignUpCheckResponseBody
import com.tortario.qanda.data.account.model.EmailSignUpRequestBody
import com.tortario.qanda.data.account.model.EmailVerificationResponseBody
import com.tortario.qanda.data.account.model.EmailVerifyRequestBody
import com.tortario.qanda.data.account.model.FirebaseLoginRequestBody
import com.tortario.qanda.data.account.model.LegacyTokenRequestBody
import com.tortario.qanda.data.account.model.RefreshTokenRequestBody
import com.tortario.qanda.data.account.model.SendVerificationEmailResponseBody
import com.tortario.qanda.data.account.model.SocialLoginRequestBody
import com.tortario.qanda.data.account.model.SocialSignUpRequestBody
import com.tortario.qanda.data.account.model.TwitterLoginRequestBody
import com.tortario.qanda.data.account.model.UserUnregisterRequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {
    /** Social login API **/
    @POST("account-service/auth/native/signup/social")
    fun signUpSocial(
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: SocialSignUpRequestBody
    ): Call<AuthToken>

    /**
     * social is URL-encoded into the path, so "google" posts to login/social/google; passing
     * "twitter" or "firebase" reaches the same URLs as loginTwitter and loginFirebase, but with a
     * SocialLoginRequestBody instead of their dedicated body types.
     */
    @POST("account-service/auth/native/login/social/{social}")
    fun login(
            @Path("social") social: String,
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: SocialLoginRequestBody
    ): Call<AuthToken>

    /**
     * A fixed path with its own TwitterLoginRequestBody, separate from the generic login.
     */
    @POST("account-service/auth/native/login/social/twitter")
    fun loginTwitter(
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: TwitterLoginRequestBody
    ): Call<AuthToken>

    @POST("account-service/auth/native/login/social/firebase")
    fun loginFirebase(
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: FirebaseLoginRequestBody
    ): Call<AuthToken>

    /** Email login API **/
    @POST("account-service/auth/native/signup/email/check")
    fun checkSignUpEmail(
            @Body body: EmailSignUpCheckRequestBody
    ): Call<EmailSignUpCheckResponseBody>

    @POST("account-service/auth/native/signup/email/verification/send")
    fun sendVerificationEmail(
            @Body body: EmailRequestBody
    ): Call<SendVerificationEmailResponseBody>

    /**
     * Unlike checkSignUpEmail and verifyEmail, the signup call itself carries the attestation
     * header.
     */
    @POST("account-service/auth/native/signup/email")
    fun signUpEmail(
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: EmailSignUpRequestBody
    ): Call<AuthToken>

    @POST("account-service/auth/native/signup/email/verification/check")
    fun verifyEmail(
            @Body body: EmailVerifyRequestBody
    ): Call<EmailVerificationResponseBody>

    @POST("account-service/auth/native/login/email")
    fun loginEmail(
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: EmailLoginRequestBody
    ): Call<AuthToken>

    @POST("account-service/auth/native/password/recovery")
    fun recoveryPassword(
            @Body body: EmailPasswordRecoveryRequestBody
    ): Call<EmailPasswordRecoveryResponse>

    /** Legacy Token API **/
    @Headers("No-Authentication: true")
    @POST("account-service/auth/native/login/legacy_token")
    fun loginLegacyToken(@Body body: LegacyTokenRequestBody): Call<AuthToken>

    /**
     * Call<Unit> means only the response status matters; any body is discarded.
     */
    @GET("account-service/auth/native/logout")
    fun logout(): Call<Unit>

    /**
     * The fixed No-Authentication: true header is sent as-is on every request; loginLegacyToken is
     * the only other method here marked with it.
     */
    @Headers("No-Authentication: true")
    @POST("account-service/auth/native/token")
    fun refreshToken(
            @Header("x-attestation-result") attestationToken: String? = null,
            @Body body: RefreshTokenRequestBody
    ): Call<AuthToken>

    /** Withdrawal API **/
    @POST("account-service/user/unregister")
    fun unregisterUser(
            @Body body: UserUnregisterRequestBody
    ): Call<Unit>
}
