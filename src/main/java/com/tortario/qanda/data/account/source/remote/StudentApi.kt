/*
 * Declares Retrofit calls for school classes, school search, user configuration, the annual
 * profile update, the nickname-change period, friend invitation status and membership lists. Most
 * responses deserialize directly into domain models such as School and MembershipModel. Every path
 * starts with a slash, so it resolves from the host root.
 */
package com.tortario.qanda.data.account.source.remote

import com.tortario.qanda.data.account.model.ClassesDto
import com.tortario.qanda.data.school.repository.model.UpdateProfileAnnuallyBody
import com.tortario.qanda.domain.membership.model.MembershipModel
import com.tortario.qanda.domain.school.model.School
import com.tortario.qanda.domain.student.model.FriendInvitation
import com.tortario.qanda.domain.student.model.MeConfiguration
import com.tortario.qanda.domain.student.model.NicknamePeriod

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface StudentApi {
    /**
     * schoolId is put into the path, so 12 yields
     * /edu-standard-service/v1/schools/12/classes?filter=… with the filter as a query.
     */
    @GET("/edu-standard-service/v1/schools/{school_id}/classes")
    fun getClasses(
        @Path("school_id") schoolId: Int,
        @Query("filter") filter: String
    ): Call<ClassesDto>

    @GET("/api/v3/future/accounts/school/")
    fun getSchools(
        @Query("search") query: String
    ): Call<List<School>>

    @GET("/api/v3/user/configuration/me/")
    fun getMeConfiguration(): Call<MeConfiguration>

    /**
     * Sends a whole MeConfiguration back to the same path that getMeConfiguration reads.
     */
    @PUT("/api/v3/user/configuration/me/")
    fun updateMeConfiguration(
        @Body body: MeConfiguration
    ): Call<Unit>

    @POST("/account-service/user/student/updateProfileAnnually")
    fun updateProfileAnnually(
        @Body body: UpdateProfileAnnuallyBody
    ): Call<Unit>

    @GET("/api/v3/accounts/nickname/check-period/")
    fun checkNicknameChangePeriod(): Call<NicknamePeriod>

    @GET("/api/v3/future/friend/invitation/status/")
    fun getFriendInvitationStatus(): Call<FriendInvitation>

    @GET("/api/v3/future/accounts/membership/")
    fun getMembershipList(): Call<List<MembershipModel>>

    @GET("/api/v3/future/accounts/workbook_membership/")
    fun getWorkbookMembershipList(): Call<List<MembershipModel>>
}
