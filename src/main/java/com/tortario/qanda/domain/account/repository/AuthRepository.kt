/*
 * Declares authentication operations: several login paths that each return an AuthToken, sign-up,
 * password checks and reset, token refresh and revoke, logout and withdrawal reasons. Every member
 * is a suspend call, and the nested exception types give callers distinct failures to catch.
 */
package com.tortario.qanda.domain.account.repository

import com.tortario.qanda.domain.account.model.AuthSocialType
import com.tortario.qanda.domain.account.model.AuthToken
import com.tortario.qanda.domain.account.model.EmailExist
import com.tortario.qanda.domain.account.model.ShareEntry
import com.tortario.qanda.domain.account.model.WithdrawalReason

interface AuthRepository {
    suspend fun login(email: String): AuthToken
    suspend fun checkEmail(email: String): Boolean
    suspend fun resetPassword(email: String, verify: String, newPw: String): Boolean
    suspend fun checkEmailExist(email: String): EmailExist
    suspend fun getSignUpCount(): Int
    suspend fun revokeToken(code: String)
    /**
     * Unlike the login calls, sign-up returns a nullable AuthToken, so callers must handle a null
     * result.
     */
    suspend fun signUp(email: String, password: String, agreePrivacy: Boolean?, agreeTerms: Boolean?, agreeMarketing: Boolean?, agreeAge: Boolean?, invitationWord: String?, nickname: String?, entry: ShareEntry?): AuthToken?
    suspend fun loginWithPassword(email: String, password: String): AuthToken
    suspend fun signUpWithAgreement(email: String, password: String, termsAgreement: Boolean?, androidMarketingConsent: Boolean?, eventMarketingReceiptAgree: Boolean?, pushMarketingReceiptAgree: Boolean?, shareEntry: ShareEntry?): AuthToken?
    suspend fun verifyPassword(type: String, password: String): Boolean
    suspend fun refreshToken(accessToken: String): AuthToken
    suspend fun logout()
    suspend fun loginWithCode(code: String, redirectUri: String): AuthToken
    suspend fun loginWithSocial(socialType: AuthSocialType, idToken: String): AuthToken
    suspend fun getWithdrawalReasons(): List<WithdrawalReason>
    suspend fun loginWithAccessToken(accessToken: String): AuthToken

    class EmailConflictException(message: String) : Exception(message)
    /**
     * Only extra is kept as a property; errorCode and detail survive only inside the message, e.g.
     * errorCode 400, detail "bad" and extra null give "errorCode: 400, detail: bad, extra: null".
     */
    class AuthException(errorCode: Int, detail: String, val extra: String?) : Exception(
        "errorCode: $errorCode, detail: $detail, extra: $extra"
    )
    /**
     * Carries a signUpToken for the caller and has no message.
     */
    class LoginUnauthorizedException(val signUpToken: String) : Exception()
}
