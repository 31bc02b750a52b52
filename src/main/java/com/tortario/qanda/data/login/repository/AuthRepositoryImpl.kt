/*
 * Implements the app's account flows (sign-in with several providers, email and social sign-up,
 * verification, password recovery, logout, unregistering and withdrawal) on top of the Retrofit
 * auth API. Most sign-in methods only build a suspend lambda for their provider's request and hand
 * it to login, which saves the returned tokens, syncs the teacher account, logs analytics with the
 * current member's id and maps 401/409 error bodies to domain exceptions. The two sign-up methods
 * repeat that sequence inline with their own 409 handling. Logout and unregister clear the token
 * store, local preference stores, the member cache and the recommendation cache.
 */
package com.tortario.qanda.data.login.repository

import app.base.data.core.auth.AuthTokenManager
import app.base.data.core.auth.analytics.AuthAnalytics
import app.base.data.core.auth.model.AuthTokenResponse
import app.base.data.core.auth.model.CheckSignUpEmailRequest
import app.base.data.core.auth.model.EmailLoginRequest
import app.base.data.core.auth.model.ErrorResponse
import app.base.data.core.auth.model.FirebaseLoginRequest
import app.base.data.core.auth.model.LegacyTokenRequest
import app.base.data.core.auth.model.RecoveryPasswordRequest
import app.base.data.core.auth.model.SendVerificationEmailRequest
import app.base.data.core.auth.model.SignUpEmailRequest
import app.base.data.core.auth.model.SignUpSocialRequest
import app.base.data.core.auth.model.SocialLoginRequest
import app.base.data.core.auth.model.TwitterLoginRequest
import app.base.data.core.auth.model.UnregisterRequest
import app.base.data.core.auth.model.VerifyEmailRequest
import app.base.data.core.local.CommunityPreference
import app.base.data.core.local.LocalStore
import app.base.data.core.local.LocalStoreDisk
import app.base.data.core.local.QLearningPreferences
import app.base.data.core.recommend.RecommendContentRepository
import app.base.domain.account.MembershipUseCase
import app.base.domain.auth.EmailCheckResult
import app.base.domain.auth.WithdrawalReason
import app.base.domain.login.LoginResult
import com.google.gson.Gson
import com.tortario.domain.model.AuthSocialType
import com.tortario.domain.repository.AuthRepository
import com.tortario.qanda.data.cache.NoticeLocalStore
import com.tortario.qanda.data.login.api.AuthApi
import com.tortario.qanda.data.login.api.ZaloApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await
import timber.log.Timber
import java.io.IOException

/**
 * Holds no state of its own beyond the injected API clients, token manager and local stores, so
 * every call goes straight to the server and then updates those shared stores.
 */
class AuthRepositoryImpl(
    val authApi: AuthApi,
    val gson: Gson,
    val authTokenManager: AuthTokenManager,
    val meRepository: MembershipUseCase,
    val authAnalytics: AuthAnalytics,
    val localStore: LocalStore,
    val noticeLocalStore: NoticeLocalStore,
    val recommendContentRepository: RecommendContentRepository,
    val qLearningPreferences: QLearningPreferences,
    val communityPreference: CommunityPreference,
    val zaloApi: ZaloApi,
    val localStoreDisk: LocalStoreDisk
) : AuthRepository {
    override suspend fun loginTwitter(token: String, secret: String): LoginResult {
        // The request is deferred in a lambda so that login can run it inside its own try block
        // and map its HTTP errors.
        val request = suspend {
            authApi.loginTwitter(TwitterLoginRequest(token, secret)).await()
        }

        // The provider string "twitter" is only used as the analytics label.
        return login("twitter", request)
    }

    override suspend fun getUserCount(): Int {
        return authApi.getUserCount().await().count
    }

    override suspend fun loginLegacyToken(token: String): LoginResult {
        // Unlike login, this path saves the tokens but skips the teacher sync and the login
        // analytics, and it passes any HttpException through unmapped.
        return authApi.loginLegacyToken(LegacyTokenRequest(token)).await().let {
            authTokenManager.save(
                it.accessToken,
                it.refreshToken,
                it.userId
            )
            LoginResult(
                it.accessToken,
                it.refreshToken
            )
        }
    }

    override suspend fun loginSocial(type: AuthSocialType, accessToken: String): LoginResult {
        val request = suspend {
            // The string template yields the same text as providerKey, so the path segment and the
            // analytics label passed to login are identical.
            authApi
                .login(
                    "${type.providerKey}",
                    SocialLoginRequest(accessToken)
                )
                .await()
        }
        return login(type.providerKey, request)
    }

    override fun getWithDrawalReasons(): Single<List<WithdrawalReason>> {
        // The work is subscribed on a new thread and the result is delivered on the Android main
        // thread, so subscribers may touch UI directly.
        return authApi.getWithDrawalReasons()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun withdraw(googleToken: String): Completable {
        // Sends the Google token through the connect endpoint. The member cache is expired whether
        // the call completes or fails.
        return authApi.googleConnect(googleToken)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                meRepository.expiredMe()
            }
            .doOnError {
                meRepository.expiredMe()
            }
    }

    @Throws(AuthRepository.AuthException::class, IOException::class)
    override suspend fun unregister(reason: String) {
        // Local state is cleared only after the server call succeeds. If it throws, tokens and
        // stores are left untouched.
        try {
            authApi.unregisterUser(UnregisterRequest(reason)).await()
            authTokenManager.clear()
            // commit writes the cleared preferences synchronously, so they are empty before the
            // member cache is expired.
            localStore.apply { preferences.edit().clear().commit() }
            meRepository.expiredMe()
            // The recommendation cache is cleared on the IO dispatcher, which suggests the clear
            // touches disk.
            withContext(Dispatchers.IO) {
                recommendContentRepository.cache.clear()
            }
        } catch (e: HttpException) {
            Timber.d(e)
            when (e.code()) {
                // A 403 with a readable error body becomes an AuthException carrying the server's
                // code, reason and message. Without a body, the original HttpException is
                // rethrown, as are all other status codes.
                403 -> {
                    val body = e.response()?.errorBody()?.string()
                    if (body != null) gson.fromJson(
                        body,
                        ErrorResponse::class.java
                    ).let {
                        throw AuthRepository.AuthException(it.code, it.reason, it.message)
                    }
                    throw e
                }
                else -> throw e
            }
        }
    }

    override suspend fun checkSignUpEmail(email: String): EmailCheckResult {
        // Maps the response to the domain result: whether the email is registered and with which
        // providers.
        authApi.checkSignUpEmail(CheckSignUpEmailRequest(email)).await().let {
            return EmailCheckResult(
                it.exists,
                it.providers
            )
        }
    }

    override suspend fun loginFirebase(provider: String, token: String): LoginResult {
        val request = suspend {
            authApi.loginFirebase(
                FirebaseLoginRequest(provider, token)
            ).await()
        }

        // The analytics label is always "sms", whatever provider string is passed in.
        return login("sms", request)
    }

    override suspend fun loginEmail(email: String, password: String): LoginResult {
        val request = suspend {
            authApi.loginEmail(EmailLoginRequest(email, password)).await()
        }

        return login("email", request)
    }

    override suspend fun recoveryPassword(
        email: String,
        password: String,
        verificationCode: String
    ): Boolean {
        // Returns the server's available flag rather than throwing when recovery is refused with a
        // successful response.
        return authApi.recoveryPassword(RecoveryPasswordRequest(email, password, verificationCode)).await().available
    }

    override suspend fun sendVerificationEmail(email: String): Boolean {
        return authApi.sendVerificationEmail(SendVerificationEmailRequest(email)).await().available
    }

    @Throws(IOException::class)
    override fun isSignedIn(): Boolean {
        // execute blocks the calling thread, so this must not run on the main thread. Retrofit
        // returns a null body for non-2xx responses, which yields false here. A network failure
        // surfaces as IOException.
        val checkAuth = authApi.getCommunityBeta().execute().body()
        return checkAuth?.available ?: false
    }

    suspend fun syncTeacherAccount() {
        // Called after every token save in the sign-in and sign-up paths, so the server-side
        // teacher state is synced before the member is fetched.
        authApi.syncTeacher().await()
    }

    override suspend fun getCommunityBeta(): Boolean {
        return authApi.getCommunityBeta().await().available
    }

    override suspend fun loginZalo(
        provider: String,
        uid: String,
        name: String
    ): LoginResult {
        // First exchanges the Zalo uid and name for an access token, then signs in through the
        // shared social endpoint with the ZALO provider key.
        return zaloApi.getAccessToken(provider, uid, name).await().let {
            val request = suspend {
                authApi.login(
                    AuthSocialType.ZALO.providerKey,
                    SocialLoginRequest(it.accessToken)
                ).await()
            }
            // This call is the lambda's last expression, so its LoginResult is what loginZalo
            // returns.
            login("zalo", request)
        }
    }

    @Throws(AuthRepository.EmailConflictException::class, IOException::class)
    override suspend fun signUpEmail(
        email: String,
        password: String,
        agreeTerms: Boolean?,
        agreeMarketing: Boolean?,
        agreePrivacy: Boolean?,
        agreeAge: Boolean?,
        nickname: String?,
        birthday: String?
    ): LoginResult {
        // with makes the API call the receiver, so await inside the block runs the request and its
        // result becomes the token response.
        val request = with(
            authApi.signUpEmail(
                SignUpEmailRequest(
                    email,
                    password,
                    agreeTerms,
                    agreeMarketing,
                    agreePrivacy,
                    agreeAge,
                    nickname,
                    birthday
                )
            )
        ) {
            try {
                await()
            } catch (httpException: HttpException) {
                Timber.d(httpException)
                // A 409 whose body has a message becomes EmailConflictException. A missing body or
                // a null message falls through, and the HttpException is rethrown.
                if (httpException.code() == 409) {
                    val body = httpException.response()?.errorBody()?.string() ?: throw httpException
                    gson.fromJson(body, ErrorResponse::class.java).message?.let {
                        throw AuthRepository.EmailConflictException(it)
                    }
                }
                throw httpException
            }
        }
        // Tokens are saved before the teacher sync and the member fetch, because those later calls
        // presumably depend on an authenticated session.
        authTokenManager.save(
            request.accessToken,
            request.refreshToken,
            request.userId
        )
        syncTeacherAccount()
        val me = meRepository.getMe().await()
        // Sign-up is logged with the "email" label and the id of the member just fetched.
        authAnalytics.logSignUp("email", me.id.toString())
        return LoginResult(
            request.accessToken,
            request.refreshToken
        )
    }

    @Throws(AuthRepository.EmailConflictException::class, IOException::class)
    override suspend fun signUpSocial(
        provider: String,
        accessToken: String,
        agreeTerms: Boolean?,
        agreeMarketing: Boolean?,
        agreePrivacy: Boolean?,
        agreeAge: Boolean?,
        nickname: String?,
        birthday: String?
    ): LoginResult {
        // Same flow as signUpEmail, except that the provider's access token replaces the email and
        // password in the request.
        val request = with(
            authApi.signUpSocial(
                SignUpSocialRequest(
                    accessToken,
                    agreeTerms,
                    agreeMarketing,
                    agreePrivacy,
                    agreeAge,
                    nickname,
                    birthday
                )
            )
        ) {
            try {
                await()
            } catch (httpException: HttpException) {
                Timber.d(httpException)
                if (httpException.code() == 409) {
                    val body = httpException.response()?.errorBody()?.string() ?: throw httpException
                    gson.fromJson(body, ErrorResponse::class.java).message?.let {
                        throw AuthRepository.EmailConflictException(it)
                    }
                }
                throw httpException
            }
        }
        authTokenManager.save(
            request.accessToken,
            request.refreshToken,
            request.userId
        )
        syncTeacherAccount()
        // The analytics label is the caller-supplied provider string.
        authAnalytics.logSignUp(provider, meRepository.getMe().await().id.toString())
        return LoginResult(
            request.accessToken,
            request.refreshToken
        )
    }

    override suspend fun verifyCode(email: String, code: String): Boolean {
        return authApi.verifyEmail(VerifyEmailRequest(email, code)).await().available
    }

    override suspend fun logout() {
        // The server logout runs first, and if it throws, no local state is cleared.
        authApi.logout().await()
        authTokenManager.clear()
        // Each store is cleared with commit, which writes synchronously, so all of them are empty
        // by the time this suspend function returns.
        noticeLocalStore.sharedPref.edit().clear().commit()
        localStore.apply { preferences.edit().clear().commit() }
        qLearningPreferences.apply { preferences.edit().clear().commit() }
        meRepository.expiredMe()
        communityPreference.apply { preferences.edit().clear().commit() }
        localStoreDisk.apply { preferences.edit().clear().commit() }

        withContext(Dispatchers.IO) {
            recommendContentRepository.cache.clear()
        }
    }

    // Runs the login request, stores the tokens and maps 401/409 error bodies to domain exceptions.
    suspend fun login(provider: String, request: suspend () -> AuthTokenResponse): LoginResult {
        try {
            // Token save, teacher sync and analytics all run inside the try block. An
            // HttpException from the sync or the member fetch is therefore also mapped below,
            // after the tokens have already been saved.
            return request.invoke().let {
                authTokenManager.save(
                    it.accessToken,
                    it.refreshToken,
                    it.userId
                )
                syncTeacherAccount()
                authAnalytics.logLogin(provider, meRepository.getMe().await().id.toString(), true)
                LoginResult(
                    it.accessToken,
                    it.refreshToken
                )
            }
        } catch (exception: HttpException) {
            Timber.d(exception)
            // The when yields the exception to throw. Inside the let, return@let only leaves the
            // lambda, so a null message falls back to throwing the original HttpException, as does
            // a null body. For example, a 401 with body {"message":"bad password"} throws
            // LoginUnauthorizedException("bad password"), while a 401 with no message rethrows the
            // HttpException.
            throw when (exception.code()) {
                401 -> {
                    val body = exception.response()?.errorBody()?.string()
                    if (body != null) gson.fromJson(
                        body,
                        ErrorResponse::class.java
                    ).let {
                        throw AuthRepository.LoginUnauthorizedException(it.message ?: return@let exception)
                    }
                    exception
                }
                // A 409 with a message becomes EmailConflictException, presumably an account
                // already registered with another provider. Every other status code is rethrown
                // unchanged.
                409 -> {
                    val body = exception.response()?.errorBody()?.string()
                    if (body != null) gson.fromJson(
                        body,
                        ErrorResponse::class.java
                    ).let {
                        throw AuthRepository.EmailConflictException(it.message ?: return@let exception)
                    }
                    exception
                }
                else -> exception
            }
        }
    }

}
