/*
 * Declares the account data operations: code validation, school and student search, SMS codes,
 * pairing lookups and account creation as suspend calls, plus non-suspending calls that update,
 * read and clear the current account and its token.
 */
package com.tortario.qanda.domain.account.repository

import com.tortario.qanda.domain.account.model.AccountCommonModel
import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.AccountSaveModel
import com.tortario.qanda.domain.account.model.AccountStudentModel
import com.tortario.qanda.domain.account.model.AccountStudentSchoolModel
import com.tortario.qanda.domain.account.model.SmsCodeModel
import com.tortario.qanda.domain.account.model.ValidateCodeModel

interface AccountRepository {
    suspend fun validateCode(grade: String?, validateCode: String?): ValidateCodeModel
    suspend fun getStudentSchool(term: String?): AccountStudentSchoolModel
    suspend fun getStudent(keyword: String?, page: Int, schoolId: Long?, cursor: String?): AccountStudentModel
    suspend fun sendSmsCode(token: String?, phone: String?): SmsCodeModel
    suspend fun getPairing(type: String?): AccountPairing
    suspend fun getPairingInfo(type: String?): AccountPairing
    /**
     * Non-suspending and returns nothing, so it can be called outside a coroutine and gives the
     * caller no result to check.
     */
    fun updateAccount(schoolGrade: String?, validCode: String?, teacherId: String?, uuid: String?, token: String?)
    suspend fun createAccount(email: String?, password: String?, nickname: String?, schoolGrade: String?, agreed: Boolean): AccountCommonModel
    fun getToken(): String?
    fun getSavedAccount(): AccountSaveModel?
    fun clearAccount()
}
