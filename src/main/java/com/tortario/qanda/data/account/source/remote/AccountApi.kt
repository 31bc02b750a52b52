/*
 * Declares Retrofit calls to account-service for the current user, access logging, school search,
 * student and parent registration, parent SMS codes and pairing. Each method returns an unexecuted
 * Call that the caller must execute or enqueue. These paths have no leading slash, so Retrofit
 * resolves them relative to the base URL's path; the leading-slash paths in MeRestApi resolve from
 * the host root instead.
 */
package com.tortario.qanda.data.account.source.remote

import com.tortario.qanda.data.account.model.AccountCommonResponseBody
import com.tortario.qanda.data.account.model.AccountPairingResponseBody
import com.tortario.qanda.data.account.model.AccountStudentResponseBody
import com.tortario.qanda.data.account.model.AccountStudentSchoolResponseBody
import com.tortario.qanda.data.account.model.ParentRegisterRequestBody
import com.tortario.qanda.data.account.model.SmsCodeRequestBody
import com.tortario.qanda.data.account.model.SmsCodeResponseBody
import com.tortario.qanda.data.account.model.StudentSchoolRequestBody
import com.tortario.qanda.data.account.model.UserDto
import com.tortario.qanda.data.account.model.ValidateCodeRequestBody
import com.tortario.qanda.data.account.model.ValidateCodeResponseBody

import retrofit2.Call

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {
    @GET("account-service/users/me")
    fun me(): Call<UserDto>

    @POST("account-service/users/me/accessLog")
    fun accessLog(): Call<Unit>

    /**
     * When schoolName is null, Retrofit omits the q parameter entirely rather than sending an
     * empty value.
     */
    @GET("account-service/school/search/")
    fun getSchoolSearch(
            @Query("q") schoolName: String?
    ): Call<AccountStudentSchoolResponseBody>

    @POST("account-service/user/student/register")
    fun registerStudent(
            @Body student: StudentSchoolRequestBody
    ): Call<AccountStudentResponseBody>

    @POST("account-service/user/parent/register")
    fun registerParent(
            @Body parent: ParentRegisterRequestBody
    ): Call<AccountCommonResponseBody>

    @POST("account-service/sms/parent/code")
    fun postSmsCode(
            @Body body: SmsCodeRequestBody
    ): Call<SmsCodeResponseBody>

    @POST("account-service/sms/parent/code/validate")
    fun validateCode(
            @Body body: ValidateCodeRequestBody
    ): Call<ValidateCodeResponseBody>

    /**
     * The body is a raw string map rather than a typed request class, so its field names are not
     * checked at compile time; receivePairingParent takes the same shape.
     */
    @POST("account-service/pairing/student/receive")
    fun receivePairingStudent(
            @Body body: HashMap<String, String>
    ): Call<AccountPairingResponseBody>

    @POST("account-service/pairing/parent/receive")
    fun receivePairingParent(
            @Body body: HashMap<String, String>
    ): Call<AccountPairingResponseBody>
}
