/*
 * Declares Retrofit calls for profile updates, the school-change check, server-side environment
 * values, first-user checks, the discount event push, friend invitations, membership status and
 * nickname edits. Every path starts with a slash, so it resolves from the host root and ignores
 * any path in the base URL, mixing /api/v3 and /account-service routes. Each method returns an
 * unexecuted Call.
 */
package com.tortario.qanda.data.account.source.remote

import com.tortario.qanda.data.account.model.AccountParentRequestBody
import com.tortario.qanda.data.account.model.AccountStudentRequestBody
import com.tortario.qanda.data.account.model.ActiveMembershipDto
import com.tortario.qanda.data.account.model.DiscountEventPushDto
import com.tortario.qanda.data.account.model.FirstQuestionUserDto
import com.tortario.qanda.data.account.model.SchoolEditableDto
import com.tortario.qanda.domain.membership.model.MembershipStatus
import com.tortario.qanda.domain.membership.model.StarterPackStatus

import retrofit2.Call

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MeRestApi {

    @PUT("/api/v3/user/me/")
    fun updateProfile(
        @Body body: Map<String, String>
    ): Call<Unit>

    @POST("/account-service/user/student/profile")
    fun updateStudentProfile(
        @Body body: AccountStudentRequestBody
    ): Call<Unit>

    @POST("/account-service/user/parent/profile")
    fun updateParentProfile(
        @Body body: AccountParentRequestBody
    ): Call<Unit>

    @GET("/account-service/user/checkSchoolChange")
    fun checkSchoolChange(): Call<SchoolEditableDto>

    @FormUrlEncoded
    @PUT("/api/v3/user/environment/me/")
    fun updateEnvironmentData(
        @FieldMap body: Map<String, String>
    ): Call<Unit>

    /**
     * keys is sent as one query string, and the response maps each returned key to its string
     * value.
     */
    @GET("/api/v3/user/environment/me/")
    fun getEnvironmentData(
        @Query("keys") params: String
    ): Call<Map<String, String>>

    /**
     * The response body converts straight to a Boolean, with no wrapper object.
     */
    @GET("/api/v3/student/me/first_user/")
    fun isFirstUser(): Call<Boolean>

    @GET("/api/v3/future/accounts/student/etc/first_question_user/")
    fun isFirstQuestionUser(): Call<FirstQuestionUserDto>

    /**
     * getFirstQuestionData reads from the same path to which registerEventNoticePush posts.
     */
    @GET("/api/v3/future/accounts/membership/discount_event_push/")
    fun getFirstQuestionData(): Call<DiscountEventPushDto>

    @POST("/api/v3/future/accounts/membership/discount_event_push/")
    fun registerEventNoticePush(): Call<Unit>

    @POST("/api/v3/future/friend/invitation/")
    fun checkInvitedFriend(@Body param: HashMap<String, String>): Call<Unit>

    @GET("/api/v3/student/membership/starter-pack")
    fun getStarterPack(): Call<StarterPackStatus>

    @GET("/api/v3/student/membership/normal_membership/")
    fun getNormalMembership(): Call<MembershipStatus>

    /**
     * Values may be null here, unlike the non-null string map that updateProfile takes.
     */
    @PUT("/api/v3/accounts/nickname/edit/")
    fun editNickname(
        @Body body: Map<String, String?>
    ): Call<Unit>

    @GET("/api/v3/future/membership/active")
    fun getActiveMembership(): Call<ActiveMembershipDto>
}
