/*
 * Implements AuthRepository by calling AuthApi and UserApi through Retrofit's await and keeping
 * the token store and local preferences in step with each result. Login variants pass their
 * request into the shared login helper, which saves tokens, refreshes the current user, logs
 * analytics and turns 401 or 409 error bodies into repository exceptions. The two sign-ups repeat
 * that save, refresh and log sequence with their own 409 handling. Logout and unregister call the
 * server first and clear tokens and stored preferences only after that call returns.
 * parseAuthError is the one place where error bodies are decoded.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.academy.source.local.AcademyPreference
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.account.model.AuthError
import com.tortario.qanda.data.account.model.EmailLoginRequestBody
import com.tortario.qanda.data.account.model.EmailPasswordRecoveryRequestBody
import com.tortario.qanda.data.account.model.EmailRequestBody
import com.tortario.qanda.data.account.model.EmailSignUpCheckRequestBody
import com.tortario.qanda.data.account.model.EmailSignUpRequestBody
import com.tortario.qanda.data.account.model.EmailVerifyRequestBody
import com.tortario.qanda.data.account.model.FirebaseLoginRequestBody
import com.tortario.qanda.data.account.model.LegacyTokenRequestBody
import com.tortario.qanda.data.account.model.SocialLoginRequestBody
import com.tortario.qanda.data.account.model.SocialSignUpRequestBody
import com.tortario.qanda.data.account.model.TwitterLoginRequestBody
import com.tortario.qanda.data.account.model.UserUnregisterRequestBody
import com.tortario.qanda.data.account.source.remote.AuthApi
import com.tortario.qanda.data.account.source.remote.UserApi
import com.tortario.qanda.data.camera.source.local.CameraPreference
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.data.notice.source.local.NoticeLocalStore
import com.tortario.qanda.data.payment.source.local.SchoolExamPreferenceStorage
import com.tortario.qanda.data.punda.repository.RecommendContentRepositoryImpl
import com.tortario.qanda.data.reviewnote.source.local.ReviewNotePreference
import com.tortario.qanda.domain.account.log.AuthAnalytics
import com.tortario.qanda.domain.account.model.AuthSocialType
import com.tortario.qanda.domain.account.model.AuthToken
import com.tortario.qanda.domain.account.model.EmailExist
import com.tortario.qanda.domain.account.model.ShareEntry
import com.tortario.qanda.domain.account.model.WithdrawalReason
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.deviceattestation.GetDeviceAttestationPayloadUseCase
import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.await

/**
 * Most preference holders and the splash ad repository are used only by logout or unregister to
 * wipe stored state. The APIs, token manager, attestation use case, refreshMe and analytics serve
 * the login and sign-up flows.
 */
class AuthRepositoryImpl @Inject constructor(
    private val authApi: AuthApi,
    private val userApi: UserApi,
    private val authTokenManager: AuthTokenManager,
    private val meRepository: MeRepository,
    private val authAnalytics: AuthAnalytics,
    private val localStore: LocalStore,
    private val noticeLocalStore: NoticeLocalStore,
    private val recommendContentRepository: RecommendContentRepositoryImpl,
    private val communityPreference: CommunityPreference,
    private val academyPreference: AcademyPreference,
    private val cameraPreference: CameraPreference,
    private val reviewNotePreference: ReviewNotePreference,
    private val schoolExamPreferenceStorage: SchoolExamPreferenceStorage,
    private val splashAdRepository: SplashAdRepository,
    private val getDeviceAttestationPayloadUseCase: GetDeviceAttestationPayloadUseCase,
    private val refreshMe: RefreshMeUseCase,
) : AuthRepository {

    /**
     * The repository's calls, each on the request its callers make: the splash's stored legacy
     * token, the email verification, recovery and sign-up steps, the social, Twitter, Zalo and
     * Firebase (sms) logins, the user count and withdrawal.
     */
    override suspend fun login(email: String): AuthToken = loginLegacyToken(email)

    override suspend fun checkEmail(email: String): Boolean = sendVerificationEmail(email)

    override suspend fun resetPassword(email: String, password: String, confirmPassword: String): Boolean =
        recoveryPassword(email, password, confirmPassword)

    override suspend fun checkEmailExist(email: String): EmailExist = checkSignUpEmail(email)

    override suspend fun getSignUpCount(): Int = getUserCount()

    /**
     * The code is forwarded as the withdrawal reasons string, so this call gets unregister's
     * clearing and its 403 mapping.
     */
    override suspend fun revokeToken(code: String) = unregister(code)

    /**
     * Social sign-up: provider and sign-up token, then the age, terms, privacy and marketing
     * agreements in the order the terms screen passes them.
     */
    override suspend fun signUp(
        email: String,
        password: String,
        agreePrivacy: Boolean?,
        agreeTerms: Boolean?,
        agreeMarketing: Boolean?,
        agreeAge: Boolean?,
        invitationWord: String?,
        nickname: String?,
        entry: ShareEntry?
    ): AuthToken? = signUpSocial(
        provider = email,
        signupToken = password,
        termOfService = agreeTerms,
        privacyPolicy = agreeMarketing,
        marketingAgreement = agreeAge,
        olderThanFourteen = agreePrivacy,
        firstName = invitationWord,
        lastName = nickname,
        shareEntry = entry
    )

    override suspend fun loginWithPassword(email: String, password: String): AuthToken =
        loginTwitter(email, password)

    override suspend fun signUpWithAgreement(
        email: String,
        password: String,
        agreePrivacy: Boolean?,
        agreeTerms: Boolean?,
        agreeMarketing: Boolean?,
        agreeAge: Boolean?,
        emailToken: ShareEntry?
    ): AuthToken? = signUpEmail(
        email = email,
        password = password,
        termOfService = agreeTerms,
        privacyPolicy = agreeMarketing,
        marketingAgreement = agreeAge,
        olderThanFourteen = agreePrivacy,
        shareEntry = emailToken
    )

    override suspend fun verifyPassword(type: String, password: String): Boolean = verifyCode(type, password)

    override suspend fun refreshToken(accessToken: String): AuthToken = loginZalo(accessToken)

    override suspend fun loginWithCode(code: String, redirectUri: String): AuthToken = loginEmail(code, redirectUri)

    override suspend fun loginWithSocial(socialType: AuthSocialType, idToken: String): AuthToken =
        loginSocial(socialType, idToken)

    override suspend fun loginWithAccessToken(accessToken: String): AuthToken = loginFirebase(accessToken)

    /**
     * Exchanges a stored legacy token for new tokens and saves them. Unlike the login helper, it
     * neither refreshes the user, logs analytics nor maps error bodies, so an HttpException
     * reaches the caller unchanged.
     */
    suspend fun loginLegacyToken(token: String): AuthToken {
        val result = authApi.loginLegacyToken(LegacyTokenRequestBody(legacyToken = token)).await()
        authTokenManager.saveTokens(
            accessToken = result.accessToken,
            expiresIn = result.expiresIn,
            refreshToken = result.refreshToken,
        )
        return AuthToken(result.accessToken, result.refreshToken)
    }

    suspend fun sendVerificationEmail(email: String): Boolean {
        // Returns the response's exist flag as is; any HTTP failure is thrown by await before a
        // value is read.
        return authApi.sendVerificationEmail(EmailRequestBody(email)).await().exist
    }

    suspend fun recoveryPassword(email: String, verificationString: String, password: String): Boolean {
        return authApi.recoveryPassword(
            EmailPasswordRecoveryRequestBody(
                email = email,
                verificationString = verificationString,
                password = password
            )
        ).await().changed
    }

    suspend fun checkSignUpEmail(email: String): EmailExist {
        // Destructures the response by position, so exist and detail take its first two
        // components.
        val (exist, detail) = authApi.checkSignUpEmail(EmailSignUpCheckRequestBody(email)).await()
        return EmailExist(exist, detail)
    }

    suspend fun getUserCount(): Int {
        return userApi.getUserCount().await().userCount
    }

    suspend fun unregister(withdrawalReasons: String) {
        // All cleanup sits after the request in the same try, so a failed unregister call leaves
        // tokens and preferences untouched. Exceptions other than HttpException, including ones
        // from the cleanup steps, pass through without mapping.
        try {
            authApi.unregisterUser(UserUnregisterRequestBody(withdrawalReasons)).await()
            authTokenManager.clearTokens()
            // commit writes synchronously, so the cleared preferences are persisted before the
            // user sync runs.
            localStore.preferences.edit().clear().commit()
            meRepository.syncUser()
            recommendContentRepository.clearRecommendContents()
        } catch (exception: HttpException) {
            Timber.e(exception)
            // Only a 403 body is decoded. For example, a 403 whose body parses becomes
            // AuthException carrying its error code, detail and extra, even when extra is null. A
            // 403 with an empty body, or a 500, rethrows the original HttpException.
            val body = if (exception.code() == 403) parseAuthError(exception) else null
            if (body != null) {
                throw AuthRepository.AuthException(body.errorCode, body.detail, body.extra)
            }
            throw exception
        }
    }

    suspend fun loginZalo(token: String): AuthToken {
        // Uses the generic social path, so the ZALO type string is both the request's social value
        // and the analytics provider.
        return loginSocial(AuthSocialType.ZALO, token)
    }

    override suspend fun logout() {
        // await throws on a failed logout request, so in that case no token or preference below is
        // cleared. Each store is wiped with a synchronous commit, in the order written.
        authApi.logout().await()
        authTokenManager.clearTokens()
        noticeLocalStore.sharedPref.edit().clear().commit()
        localStore.preferences.edit().clear().commit()
        meRepository.syncUser()
        communityPreference.prefs.edit().clear().commit()
        cameraPreference.sharedPreferences.edit().clear().commit()
        schoolExamPreferenceStorage.preferences.edit().clear().commit()
        splashAdRepository.clearSplashAds()
        academyPreference.preferences.edit().clear().commit()
        reviewNotePreference.preferences.edit().clear().commit()
        recommendContentRepository.clearRecommendContents()
    }

    suspend fun loginEmail(email: String, password: String): AuthToken {
        // The "email" provider string only labels the analytics login event; the request itself
        // goes to the email endpoint.
        val provider = "email"
        return login(provider) {
            authApi.loginEmail(
                attestationToken = getDeviceAttestationPayloadUseCase.getPayload(),
                body = EmailLoginRequestBody(
                    email = email,
                    password = password
                )
            ).await()
        }
    }

    suspend fun loginSocial(type: AuthSocialType, token: String): AuthToken {
        // type.type serves both as the social argument sent to the API and as the provider label
        // logged on success.
        val provider = type.type
        return login(provider) {
            authApi.login(
                social = type.type,
                attestationToken = getDeviceAttestationPayloadUseCase.getPayload(),
                body = SocialLoginRequestBody(token)
            ).await()
        }
    }

    suspend fun loginFirebase(
        token: String
    ): AuthToken {
        // "sms" is only the analytics label for this Firebase token login.
        val provider = "sms"
        return login(provider) {
            authApi.loginFirebase(
                attestationToken = getDeviceAttestationPayloadUseCase.getPayload(),
                body = FirebaseLoginRequestBody(token)
            ).await()
        }
    }

    suspend fun loginTwitter(token: String, tokenSecret: String): AuthToken {
        val provider = AuthSocialType.TWITTER.type
        return login(provider) {
            // The attestation payload and request body are passed by position here, unlike the
            // named arguments in the other login calls.
            authApi.loginTwitter(
                getDeviceAttestationPayloadUseCase.getPayload(),
                TwitterLoginRequestBody(token, tokenSecret)
            ).await()
        }
    }

    suspend fun signUpEmail(
        email: String,
        password: String,
        termOfService: Boolean?,
        privacyPolicy: Boolean?,
        marketingAgreement: Boolean?,
        olderThanFourteen: Boolean?,
        shareEntry: ShareEntry?,
    ): AuthToken {
        // Only the request sits in the try. A failure while saving tokens, refreshing the user or
        // logging analytics is not mapped and propagates as is.
        val result = try {
            authApi.signUpEmail(
                attestationToken = getDeviceAttestationPayloadUseCase.getPayload(),
                body = EmailSignUpRequestBody(
                    email = email,
                    password = password,
                    termOfService = termOfService,
                    privacyPolicy = privacyPolicy,
                    marketingAgreement = marketingAgreement,
                    olderThanFourteen = olderThanFourteen,
                    name = null,
                    phoneNumber = null
                )
            ).await()
        } catch (exception: HttpException) {
            Timber.e(exception)
            // Only a 409 is decoded, and only a decoded body with non-null extra becomes
            // EmailConflictException. A 409 without extra, or any other status, rethrows the
            // original exception.
            val body = if (exception.code() == 409) parseAuthError(exception) else null
            val extra = body?.extra
            if (extra != null) {
                throw AuthRepository.EmailConflictException(extra)
            }
            throw exception
        }
        // Tokens are saved first, then the user is refreshed and that result is passed to
        // analytics. If refreshMe throws, the saved tokens stay and no sign-up is logged.
        authTokenManager.saveTokens(result.accessToken, result.expiresIn, result.refreshToken)
        val me = refreshMe.refreshMe()
        authAnalytics.logSignUp("email", me, shareEntry)
        return AuthToken(result.accessToken, result.refreshToken)
    }

    suspend fun signUpSocial(
        provider: String,
        signupToken: String,
        termOfService: Boolean?,
        privacyPolicy: Boolean?,
        marketingAgreement: Boolean?,
        olderThanFourteen: Boolean?,
        firstName: String?,
        lastName: String?,
        shareEntry: ShareEntry?,
    ): AuthToken {
        // The name joins the non-null first and last names with a space: "Ada" and "Lee" give "Ada
        // Lee", null and "Lee" give "Lee", and two nulls give an empty string, which ifEmpty turns
        // into null.
        val result = try {
            authApi.signUpSocial(
                attestationToken = getDeviceAttestationPayloadUseCase.getPayload(),
                body = SocialSignUpRequestBody(
                    signupToken = signupToken,
                    termOfService = termOfService,
                    privacyPolicy = privacyPolicy,
                    marketingAgreement = marketingAgreement,
                    olderThanFourteen = olderThanFourteen,
                    name = listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null },
                    phoneNumber = null
                )
            ).await()
        } catch (exception: HttpException) {
            Timber.e(exception)
            // Same mapping as the email sign-up: a 409 with a decoded extra becomes
            // EmailConflictException, and everything else is rethrown.
            val body = if (exception.code() == 409) parseAuthError(exception) else null
            val extra = body?.extra
            if (extra != null) {
                throw AuthRepository.EmailConflictException(extra)
            }
            throw exception
        }
        authTokenManager.saveTokens(result.accessToken, result.expiresIn, result.refreshToken)
        val me = refreshMe.refreshMe()
        // The caller's provider string is logged as given. No check ties it to the sign-up token.
        authAnalytics.logSignUp(provider, me, shareEntry)
        return AuthToken(result.accessToken, result.refreshToken)
    }

    override suspend fun getWithdrawalReasons(): List<WithdrawalReason> =
        userApi.getWithdrawalReasons().await()

    suspend fun verifyCode(email: String, verificationString: String): Boolean {
        // Returns the server's isValid flag; HTTP failures are thrown by await without any
        // mapping.
        return authApi.verifyEmail(
            body = EmailVerifyRequestBody(
                email = email,
                verificationString = verificationString,
            )
        ).await().isValid
    }

    /**
     * The lambda returns the data-layer AuthToken, which carries expiresIn for the token manager.
     * Only the access and refresh tokens are copied into the returned domain AuthToken.
     */
    suspend fun login(
        provider: String,
        function: suspend () -> com.tortario.qanda.data.account.model.AuthToken,
    ): AuthToken {
        try {
            // The request runs inside the try, so its HttpException and any from saving or
            // refreshing go through the same mapping below.
            val result = function()
            authTokenManager.saveTokens(result.accessToken, result.expiresIn, result.refreshToken)
            val me = refreshMe.refreshMe()
            authAnalytics.logLogin(provider, me)
            return AuthToken(result.accessToken, result.refreshToken)
        } catch (exception: HttpException) {
            Timber.e(exception)
            // Unlike the sign-ups, the body is decoded for every status code before the code is
            // checked.
            val body = parseAuthError(exception)
            val extra = body?.extra
            if (extra != null) {
                // For example, a 401 with extra gives LoginUnauthorizedException and a 409 with
                // extra gives EmailConflictException. A 403 with extra, or a 401 without extra,
                // falls through to the rethrow.
                when (exception.code()) {
                    401 -> throw AuthRepository.LoginUnauthorizedException(extra)
                    409 -> throw AuthRepository.EmailConflictException(extra)
                }
            }
            throw exception
        }
    }

    // Reads the error body as an AuthError; null when the body is absent, empty or unreadable.
    private fun parseAuthError(exception: HttpException): AuthError? =
        runCatching {
            val errorBody = exception.response()?.errorBody()
            // A contentLength of -1, meaning unknown length, counts as no body here, just like 0.
            if (errorBody != null && errorBody.contentLength() > 0L) {
                // string() reads and consumes the response body, so each exception's error body
                // can be decoded only once. Decoding failures are caught by runCatching and yield
                // null.
                defaultJson.decodeFromString<AuthError>(errorBody.string())
            } else {
                null
            }
        }.getOrNull()

}
