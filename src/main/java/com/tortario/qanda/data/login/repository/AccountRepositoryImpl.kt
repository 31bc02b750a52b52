/*
 * Implements the account repository by sending each call to the account API, converting the
 * response DTO into a domain model through AccountMapper, and returning it. Most methods are
 * suspend functions that await a Retrofit call, so request errors reach the caller, but the two
 * profile reads swallow every failure except cancellation. One method builds an Rx pipeline over
 * the profile instead. Session data never goes to the network: it is saved to, read from and
 * cleared in the account cache.
 */
package com.tortario.qanda.data.login.repository

import cache.AccountCache
import com.tortario.qanda.data.login.api.AccountApi
import dto.RegisterParentRequest
import dto.RegisterStudentRequest
import dto.SmsCodeRequest
import dto.ValidateCodeRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.t_2
import io.reactivex.rxjava3.schedulers.Schedulers
import local.LocalStore
import mapper.AccountMapper
import model.AccountGradeResponse
import model.AccountSession
import model.CodeValidation
import model.Me
import model.ParentInfo
import model.SchoolSearchResult
import model.SmsCodeResult
import model.UserProfile
import repository.AccountRepository
import retrofit2.await
import kotlin.coroutines.cancellation.CancellationException

internal class AccountRepositoryImpl(
    private val accountApi: AccountApi,
    private val cached: AccountCache,
    private val localStore: LocalStore
) : AccountRepository {

    // The account screen is shown when the profile has no user type or could not be loaded.
    override suspend fun isShownAccountActivity(): Boolean =
        runCatching {
            // A cancelled request is rethrown; any other failure reads as
            // "show the account screen".
            AccountMapper.toUserProfile(accountApi.getUserProfile().await())
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.userType == null

    /**
     * The awaited call throws on a failed request, so any error reaches the caller unchanged.
     */
    override suspend fun registerStudent(name: String, grade: Int): AccountGradeResponse {
        return AccountMapper.toAccountGradeResponse(accountApi.registerStudent(RegisterStudentRequest(name, grade)).await())
    }

    /**
     * The given student is changed in place and that same object is emitted, so any caller holding
     * it sees the new user type and parent id.
     */
    override fun updateStudentProfile(student: Me): t_2<Me> =
        accountApi.getUserProfileWithRx()
            .n {
                // Without the local flag the user is treated as a student.
                student.userType = if (localStore.isUserTypeEnabled()) AccountMapper.toUserProfile(it).userType else "STUDENT"
                // A profile with no parent info resets any earlier parent id to null.
                student.parentId = AccountMapper.toUserProfile(it).parentInfo?.id
                student
            }
            .t(Schedulers.b())
            .o(AndroidSchedulers.mainThread())

    override suspend fun postSmsCode(phone: String, code: String): SmsCodeResult {
        return AccountMapper.toSmsCodeResult(accountApi.postSmsCode(SmsCodeRequest(phone, code)).await())
    }

    override suspend fun validateCode(phone: String, code: String): CodeValidation {
        return AccountMapper.toCodeValidation(accountApi.validateCode(ValidateCodeRequest(phone, code)).await())
    }

    /**
     * AccountSession takes the token first and the id second, which differs from this method's
     * parameter order, so keep the mapping when changing either.
     */
    override fun saveSession(id: String, name: String, token: String, refreshToken: String, type: String) {
        cached.save(AccountSession(token, id, name, refreshToken, type))
    }

    /**
     * A null result means the request or its mapping failed, since every failure except
     * cancellation is turned into null.
     */
    override suspend fun getUserProfile(): UserProfile? =
        runCatching {
            AccountMapper.toUserProfile(accountApi.getUserProfile().await())
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    override suspend fun getSchoolSearch(query: String): SchoolSearchResult {
        return AccountMapper.toSchoolSearchResult(accountApi.getSchoolSearch(query).await())
    }

    override suspend fun registerParent(name: String, phone: String, email: String, verificationToken: String, agreedMarketing: Boolean): ParentInfo {
        return AccountMapper.toParentInfo(accountApi.registerParent(RegisterParentRequest(name, phone, email, verificationToken, agreedMarketing)).await())
    }

    override fun getCachedSession(): AccountSession = cached.get()
    override fun clearSession() = cached.clear()
}
