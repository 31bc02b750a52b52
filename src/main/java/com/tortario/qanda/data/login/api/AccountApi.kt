/*
 * Declares the Retrofit endpoints of the account service: sending and validating parent SMS codes,
 * student and parent registration, school search, grade category lookup and the user profile. Each
 * method except getUserProfileWithRx returns a Retrofit Call, which the caller must execute or
 * enqueue. The profile is also offered as a t_2. Paths are relative to the Retrofit base URL.
 */
package com.tortario.qanda.data.login.api

import account.ParentRegisterRequest
import account.ParentRegisterResponse
import account.SchoolSearchResponse
import account.SmsCodeRequest
import account.SmsCodeResponse
import account.StudentRegisterRequest
import account.StudentRegisterResponse
import account.UserProfile
import account.ValidateCodeRequest
import account.ValidateCodeResponse
import io.reactivex.rxjava3.core.t_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    @POST("account-service/sms/parent/code")
    fun postSmsCode(
        @Body body: SmsCodeRequest
    ): Call<SmsCodeResponse>

    @POST("account-service/sms/parent/code/validate")
    fun validateCode(
        @Body body: ValidateCodeRequest
    ): Call<ValidateCodeResponse>

    @POST("account-service/user/student/register")
    fun registerStudent(
        @Body body: StudentRegisterRequest
    ): Call<StudentRegisterResponse>

    @POST("account-service/user/parent/register")
    fun registerParent(
        @Body body: ParentRegisterRequest
    ): Call<ParentRegisterResponse>

    /**
     * The search text is sent as the q query parameter, and the trailing slash stays part of the
     * path.
     */
    @GET("account-service/school/search/")
    fun getSchoolSearch(
        @Query("q") query: String
    ): Call<SchoolSearchResponse>

    /**
     * Returns a raw ResponseBody, so the caller parses the body itself and must close it.
     */
    @GET("account-service/school/gradeCategory/")
    fun getSchoolGradeCaeGory(
        @Query("schoolId") schoolId: String
    ): Call<ResponseBody>

    /**
     * Get user profile data
     * @return UserProfile
     */
    @GET("account-service/user/profile")
    fun getUserProfile(): Call<UserProfile>

    /**
     * Get user profile data using rxJava
     * @return UserProfile
     */
    @GET("account-service/user/profile")
    fun getUserProfileWithRx(): t_2<UserProfile>
}
