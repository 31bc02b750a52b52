/*
 * Defines the contract for account authentication: email, token, credential and social login,
 * sign-up, session checks, password change and reset, and profile updates. Most operations are
 * suspend functions returning a LoginResult, often nullable. Failures are signalled through the
 * nested exception types or IOException.
 */
package com.tortario.domain.account.repository

import auth.EmailStatus
import auth.LoginResult
import auth.University
import com.tortario.qanda.domain.account.model.AuthSocialType
import io.reactivex.rxjava3.core.a_2
import java.io.IOException

interface AuthRepository {

    suspend fun login(email: String, password: String): LoginResult?

    suspend fun loginWithSocial(type: AuthSocialType, token: String): LoginResult?

    suspend fun getOldUniversities(): MutableList<University>

    @Throws(AuthRepository.EmailConflictException::class, IOException::class)
    suspend fun signUpWithEmail(
        email: String,
        password: String,
        termsAgreed: Boolean?,
        privacyAgreed: Boolean?,
        marketingAgreed: Boolean?,
        pushAgreed: Boolean?,
        nickname: String,
        signUpToken: String
    ): LoginResult

    suspend fun signUp(
        token: String,
        phone: String,
        birth: String?,
        highSchool: String
    ): LoginResult?

    suspend fun clearSession()

    suspend fun loginWithToken(token: String): LoginResult?

    suspend fun loginWithCredentials(email: String, password: String): LoginResult?

    @Throws(IOException::class)
    fun isLoggedIn(): Boolean

    suspend fun hasValidSession(): Boolean

    suspend fun checkEmailStatus(email: String): EmailStatus?

    suspend fun verifyPassword(email: String, newPassword: String): Boolean

    suspend fun linkSocialAccount(accessToken: String, socialType: String): LoginResult?

    suspend fun changePassword(token: String, newPassword: String, currentPassword: String?): Boolean

    suspend fun getUserId(): Int

    @Throws(AuthRepository.EmailConflictException::class, IOException::class)
    suspend fun updateProfile(
        nickname: String,
        phone: String,
        termsAgreed: Boolean?,
        privacyAgreed: Boolean?,
        marketingAgreed: Boolean?,
        pushAgreed: Boolean?,
        birth: String,
        school: String
    ): LoginResult?

    fun signOut(token: String): a_2

    /**
     * Returns nothing on success, so a failure surfaces only as AuthException or IOException.
     */
    @Throws(AuthRepository.AuthException::class, IOException::class)
    suspend fun requestPasswordReset(email: String)

    suspend fun isEmailRegistered(email: String): Boolean

    /**
     * Carries the signUpToken with the failure, so the token reaches the caller through the
     * exception.
     */
    class LoginUnauthorizedException(val signUpToken: String) : Exception()

    class EmailConflictException(message: String) : Exception(message)

    /**
     * Formats errorCode, detail and extra into the message, so 3, "bad", "x" gives "errorCode: 3,
     * detail: bad, extra: x"; only extra remains as a property.
     */
    class AuthException(errorCode: Int, detail: String, val extra: String) :
        Exception("errorCode: $errorCode, detail: $detail, extra: $extra")
}
