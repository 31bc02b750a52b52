/*
 * Connects the account domain layer to the network API, a local key-value store and an in-memory
 * cache. Each suspend call builds a request body, waits for the Retrofit call with await, and
 * copies the response fields into a domain model. Both pairing calls first clear the stored
 * pairing request id. They turn an HTTP error that has a readable JSON body into a pairing result
 * that carries only the error code. The saved account lives in the cache: updateAccount writes it,
 * getSavedAccount reads it back only when it is complete, and clearAccount drops it.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.ParentRegisterRequestBody
import com.tortario.qanda.data.account.model.SmsCodeRequestBody
import com.tortario.qanda.data.account.model.SmsCodeResponseErrorBody
import com.tortario.qanda.data.account.model.StudentSchoolRequestBody
import com.tortario.qanda.data.account.model.ValidateCodeRequestBody
import com.tortario.qanda.data.account.model.toAccountPairing
import com.tortario.qanda.data.account.model.toAccountStudentSchoolInfo
import com.tortario.qanda.data.account.source.cache.AccountCached
import com.tortario.qanda.data.account.source.remote.AccountApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.account.model.AccountCommonModel
import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.AccountSaveModel
import com.tortario.qanda.domain.account.model.AccountStudentModel
import com.tortario.qanda.domain.account.model.AccountStudentSchoolModel
import com.tortario.qanda.domain.account.model.SmsCodeModel
import com.tortario.qanda.domain.account.model.ValidateCodeModel
import com.tortario.qanda.domain.account.repository.AccountRepository
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.await

/**
 * accountApi serves every network call, cached holds the saved account, and localStore holds the
 * pairing request id.
 */
class AccountRepositoryImpl @Inject constructor(
    private val accountApi: AccountApi,
    private val cached: AccountCached,
    private val localStore: LocalStore
) : AccountRepository {
    /**
     * The repository's calls, each on the request its callers make: the school search, the
     * student's school and grade registration, the parent's SMS code, the pairing of a student or
     * a parent by the pairing request id, and the parent's registration.
     */
    override suspend fun getStudentSchool(term: String?): AccountStudentSchoolModel = getSchoolSearch(term.orEmpty())

    /**
     * The arguments are passed by position: keyword goes into schoolId, page into grade, schoolId
     * into classId and cursor into classStatus.
     */
    override suspend fun getStudent(keyword: String?, page: Int, schoolId: Long?, cursor: String?): AccountStudentModel =
        registerStudent(keyword, page, schoolId, cursor)

    /**
     * requireNotNull throws IllegalArgumentException for a null token or phone before any request
     * is sent; token becomes the phone country code and phone becomes the phone number.
     */
    override suspend fun sendSmsCode(token: String?, phone: String?): SmsCodeModel =
        postSmsCode(requireNotNull(token), requireNotNull(phone))

    /**
     * A null type fails here, before the stored pairing id is cleared.
     */
    override suspend fun getPairing(type: String?): AccountPairing = receivePairingStudent(requireNotNull(type))

    override suspend fun getPairingInfo(type: String?): AccountPairing = receivePairingParent(requireNotNull(type))

    /**
     * The arguments are passed by position: email becomes codeId, password becomes realName,
     * nickname becomes countryCode, schoolGrade becomes nationalNumber and agreed becomes the
     * privacy policy flag.
     */
    override suspend fun createAccount(
        email: String?,
        password: String?,
        nickname: String?,
        schoolGrade: String?,
        agreed: Boolean
    ): AccountCommonModel = registerParent(email, password, nickname, schoolGrade, agreed)

    override suspend fun validateCode(codeId: String?, code: String?): ValidateCodeModel {
        // await suspends until the call completes and throws if it fails; only isValid is kept
        // from the response.
        return accountApi.validateCode(ValidateCodeRequestBody(codeId, code)).await().run {
            ValidateCodeModel(
                isValid = this.isValid
            )
        }
    }

    suspend fun getSchoolSearch(query: String): AccountStudentSchoolModel {
        // A response with no school list gives a model that holds null, not an empty list.
        return accountApi.getSchoolSearch(query).await().run {
            AccountStudentSchoolModel(
                this.schools?.map { it.toAccountStudentSchoolInfo() }
            )
        }
    }

    suspend fun registerStudent(
        schoolId: String?,
        grade: Int,
        classId: Long?,
        classStatus: String?
    ): AccountStudentModel {
        return accountApi.registerStudent(
            StudentSchoolRequestBody(
                schoolId = schoolId,
                grade = grade,
                classId = classId,
                classStatus = classStatus
            )
        ).await().run {
            // A missing school in the response stays null in the model.
            AccountStudentModel(
                grade = this.grade,
                school = this.school?.toAccountStudentSchoolInfo(),
                activeAfterParentMode = this.activeAfterParentMode
            )
        }
    }

    suspend fun postSmsCode(
        phoneCountryCode: String,
        phoneNumber: String
    ): SmsCodeModel {
        return accountApi.postSmsCode(
            SmsCodeRequestBody(
                phoneCountryCode = phoneCountryCode,
                phoneNumber = phoneNumber
            )
        ).await().run {
            SmsCodeModel(
                result = this.result,
                codeId = this.codeId
            )
        }
    }

    suspend fun receivePairingStudent(uuid: String): AccountPairing {
        // This write happens before the request, so the id is cleared even when the request then
        // fails.
        localStore.putString("pairing_request_id", null)

        return try {
            accountApi.receivePairingStudent(hashMapOf("uuid" to uuid)).await().toAccountPairing()
        } catch (throwable: Throwable) {
            if (throwable is HttpException) {
                // An HTTP error carries the pairing result in its error body
                val errorBody = runCatching {
                        // A body whose length is 0 or unknown (-1) is not decoded. If the body is
                        // missing, empty or cannot be decoded, getOrNull gives null and the
                        // original HttpException is thrown again.
                        throwable.response()?.errorBody()?.takeIf { it.contentLength() > 0 }
                            ?.let { defaultJson.decodeFromString<SmsCodeResponseErrorBody>(it.string()) }
                    }.getOrNull() ?: throw throwable
                // Only the error code is carried over; the other two fields are null.
                AccountPairing(errorBody.code, null, null)
            } else {
                // Only non-HTTP failures are logged, and only in this student variant; the error
                // is then rethrown unchanged.
                Timber.e(throwable)

                throw throwable
            }
        }
    }

    suspend fun receivePairingParent(uuid: String): AccountPairing {
        // Works the same way as receivePairingStudent, except that non-HTTP failures are rethrown
        // without logging.
        localStore.putString("pairing_request_id", null)
        return try {
            accountApi.receivePairingParent(hashMapOf("uuid" to uuid)).await().toAccountPairing()
        } catch (throwable: Throwable) {
            if (throwable is HttpException) {
                // An HTTP error carries the pairing result in its error body
                val errorBody = runCatching {
                        throwable.response()?.errorBody()?.takeIf { it.contentLength() > 0 }
                            ?.let { defaultJson.decodeFromString<SmsCodeResponseErrorBody>(it.string()) }
                    }.getOrNull() ?: throw throwable
                AccountPairing(errorBody.code, null, null)
            } else {
                throw throwable
            }
        }
    }

    override fun updateAccount(
        phoneNumber: String?,
        codeId: String?,
        name: String?,
        code: String?,
        expired: String?
    ) {
        val accountSaveModel = AccountSaveModel(phoneNumber, codeId, name, code, expired)
        // The whole cached model is replaced, including any null fields, so getSavedAccount
        // returns null until a later call supplies all five values.
        cached.accountSaveModel = accountSaveModel
    }

    suspend fun registerParent(
        codeId: String?,
        realName: String?,
        countryCode: String?,
        nationalNumber: String?,
        privacyPolicyAccepted: Boolean
    ): AccountCommonModel {
        return accountApi.registerParent(
            ParentRegisterRequestBody(
                privacyPolicy = privacyPolicyAccepted,
                realName = realName,
                countryCode = countryCode,
                nationalNumber = nationalNumber,
                codeId = codeId
            )
        ).await().run {
            // The model's uuid is taken from the response's studyMessage field.
            AccountCommonModel(
                socialProvider = this.socialProvider,
                profileImageUrl = this.profileImageUrl,
                email = this.email,
                qandaUniqueId = this.qandaUniqueId,
                realName = this.realName,
                countryCode = this.countryCode,
                nickname = this.nickname,
                uuid = this.studyMessage
            )
        }
    }

    override fun getToken(): String? {
        // Reads the key that both pairing calls clear, and returns null if nothing is stored under
        // it.
        return localStore.getString("pairing_request_id", null)
    }

    override fun getSavedAccount(): AccountSaveModel? {
        // Only a completely filled-in account counts as saved
        cached.accountSaveModel?.apply {
            // For example, a model with phone number, code id, name and code set but expired null
            // gives null. A null cache skips this block and reaches the final return null.
            return if (phoneNumber != null && codeId != null && name != null && code != null && expired != null) {
                this
            } else {
                null
            }
        }
        return null
    }

    override fun clearAccount() {
        // After this call, getSavedAccount returns null until updateAccount stores a new model.
        cached.accountSaveModel = null
    }
}
