/*
 * Declares the authentication contract the domain layer calls: email, profile and social sign-up,
 * the matching logins, token refresh, password change and account withdrawal. Most operations are
 * suspend functions returning a LoginResult. isSignedIn blocks, and the withdrawal calls return
 * reactive types. Failures callers are expected to handle are modeled by the three nested
 * exception classes.
 */
package com.tortario.domain.repository

import com.app.domain.auth.EmailCheckResult
import com.app.domain.auth.WithdrawalReason
import com.app.domain.login.LoginResult
import com.tortario.domain.model.AuthSocialType
import io.reactivex.Completable
import io.reactivex.q
import java.io.IOException

/**
 * 인증과 관련된 Repository.
 */
interface AuthRepository {

    suspend fun getCurrentUser()

    @Throws(EmailConflictException::class, IOException::class)
    suspend fun signUpWithEmail(
        email: String,
        password: String,
        termsAgreed: Boolean?,
        privacyAgreed: Boolean?,
        marketingAgreed: Boolean?,
        ageConfirmed: Boolean?,
        name: String,
        phoneNumber: String
    ): LoginResult

    /**
     * Differs from signUpWithEmail only in taking a nullable phoneNumber.
     */
    @Throws(EmailConflictException::class, IOException::class)
    suspend fun signUpWithProfile(
        email: String,
        password: String,
        termsAgreed: Boolean?,
        privacyAgreed: Boolean?,
        marketingAgreed: Boolean?,
        ageConfirmed: Boolean?,
        name: String,
        phoneNumber: String?
    ): LoginResult

    suspend fun checkEmailAvailable(email: String, emailToken: String): Boolean
    suspend fun verifyCode(code: String): Boolean

    suspend fun loginWithEmail(email: String, password: String): LoginResult

    suspend fun loginWithPassword(email: String, password: String): LoginResult

    suspend fun signUpWithSocial(socialToken: String, name: String, phoneNumber: String): LoginResult

    suspend fun getSocialAuthInfo(token: String): EmailCheckResult

    suspend fun loginWithSocial(type: AuthSocialType, token: String): LoginResult

    suspend fun loginWithToken(token: String): LoginResult

    suspend fun linkSocialAccount(provider: String, signUpToken: String): LoginResult

    /**
     * Returns Unit, so a successful refresh is signalled only by not throwing.
     */
    @Throws(AuthException::class, IOException::class)
    suspend fun refreshToken(signUpToken: String)

    suspend fun checkLoggedIn(): Boolean

    suspend fun changePassword(email: String, password: String, newPassword: String): Boolean

    @Throws(IOException::class)
    fun isSignedIn(): Boolean

    fun getWithDrawalReasons(): q<List<WithdrawalReason>>
    suspend fun fetchCount(): Int
    fun withdraw(reason: String): Completable

    /**
     * Holds signUpToken for whoever catches it; linkSocialAccount and refreshToken take a
     * parameter of that name.
     */
    class LoginUnauthorizedException(val signUpToken: String) : Exception()
    class EmailConflictException(message: String) : Exception(message)
    /**
     * errorCode and detail are folded into the message and are not kept as fields, so only extra
     * can be read back. For example, AuthException(401, "expired", null) has message "errorCode:
     * 401, detail: expired, extra: null".
     */
    class AuthException(errorCode: Int, detail: String, val extra: String?) :
        Exception("errorCode: $errorCode, detail: $detail, extra: $extra")
}
