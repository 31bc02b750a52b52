/*
 * Declares the Retrofit endpoints the student data layer calls for the signed-in user: profile and
 * configuration, memberships, chatbot image, friend invitations, coins, environment values and
 * nickname changes. Most methods return an RxJava Single, Completable or Observable, so a request
 * starts only when something subscribes. getNormalMembership and checkNicknameChangePeriod instead
 * return a raw Call, which the caller must execute or enqueue. @FormUrlEncoded methods send their
 * arguments as form fields, and @Body methods hand the object to the converter set on the Retrofit
 * instance. The methods share no state and need no call order.
 */
package com.tortario.qanda.data.student.source.remote

import com.google.gson.JsonObject
import com.tortario.domain.common.model.CameraSample
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import student.AbuConfiguration
import student.InviteFriendStatus
import student.Me
import student.MeConfiguration
import student.NicknameChangePeriod
import membership.Membership
import membership.NormalMembership
import question.FreeQuestionType
import school.School
import profile.ParentProfile
import profile.UserProfile

interface StudentRestApi {
    /**
     * Me
     */
    @GET("/api/v3/student/me/")
    fun getMe(): Single<Me>

    /**
     * Reads the same path that updateMeConfiguration writes with PUT.
     */
    @GET("/api/v3/user/configuration/me/")
    fun getMeConfiguration(): Single<MeConfiguration>

    /**
     * Sends only the search-history flag as a form field, so no other configuration value is part
     * of this request.
     */
    @PUT("/api/v3/user/configuration/me/")
    @FormUrlEncoded
    fun updateMeConfiguration(
        @Field("save_search_history") saveSearchHistory: Boolean,
    ): Completable

    @POST("/api/v3/user/me/log/")
    fun logMe(): Completable

    /**
     * Uses POST but still returns a body, which the converter reads as a plain String.
     */
    @POST("/api/v3/user/me/workbook_membership/")
    fun getMyWorkbookStatus(): Single<String>


    /**
     * User
     */
    @PUT("/api/v3/user/me/")
    @FormUrlEncoded
    fun updateProfile(@FieldMap fields: Map<String, String?>): Completable

    /**
     * School
     */
    @GET("/api/v3/future/accounts/school/")
    fun getSchoolList(@Query("search") search: String?): Observable<List<School>>

    /**
     * Membership
     */
    @GET("/api/v3/future/accounts/membership/")
    fun getMembershipList(): Single<List<Membership>>

    /**
     * Returns raw JSON, so callers must pick fields out of the JsonObject themselves.
     */
    @GET("/api/v3/future/membership/active")
    fun getActiveMembership(): Single<JsonObject>

    @GET("/api/v3/future/accounts/workbook_membership/")
    fun getWorkbookMembershipList(): Single<List<Membership>>

    /**
     * Returns a Call rather than an Rx type, so nothing is sent until the caller executes or
     * enqueues it.
     */
    @GET("/api/v3/student/membership/normal_membership/")
    fun getNormalMembership(): Call<NormalMembership>

    /**
     * This POST and the DELETE below act on the same discount_event_push path, and neither reads a
     * response body.
     */
    @POST("/api/v3/future/accounts/membership/discount_event_push/")
    fun registerEventNoticePush(): Completable

    @DELETE("/api/v3/future/accounts/membership/discount_event_push/")
    fun deleteEventNoticePush(): Completable

    @GET("/api/v3/future/accounts/student/etc/first_question_user/")
    fun isFirstQuestionUser(): Single<JsonObject>

    /**
     * Issues a GET on the same discount_event_push path that registerEventNoticePush and
     * deleteEventNoticePush use.
     */
    @GET("/api/v3/future/accounts/membership/discount_event_push/")
    fun getFirstQuestionData(): Single<JsonObject>

    @GET("/api/v3/student/me/first_user/")
    fun isFirstUser(): Single<Boolean>

    @GET("/api/v3/future/chat/bot/image/me/")
    fun getChatbotProfileImage(): Single<JsonObject>

    /**
     * The map is serialized by the Retrofit converter and sent as the request body.
     */
    @POST("/api/v3/future/chat/bot/image/")
    fun updateChatBotProfile(@Body requestMap: HashMap<String, Any>): Single<JsonObject>

    /**
     * The result is typed as Any, so the shape of the body is left to the converter and the caller
     * must cast it.
     */
    @GET("/api/v3/user/day_after_signup/")
    fun getUserPeriod(): Single<Any>

    @POST("/api/v3/future/friend/invitation/")
    fun checkInvitedFriend(@Body requestMap: HashMap<String, Any>): Completable

    @GET("/api/v3/future/friend/invitation/status/")
    fun getInviteFriendStatus(): Single<InviteFriendStatus>

    @GET("/api/v3/coin/available/")
    fun getMyAvailableCoin(): Single<Long>

    @GET("/api/v3/tutorial/camera_example/")
    fun getCameraSampleData(@Query("version") version: Int): Single<CameraSample>

    @GET("/api/v3/log/free_question/check/")
    fun getFreeQuestionType(): Single<FreeQuestionType>

    @GET("/api/v3/log/country_question/on/")
    fun getVnFreeQuestionSwitch(): Single<JsonObject>

    /**
     * All keys travel as one query value, so the caller must build the combined string.
     */
    @GET("/api/v3/user/environment/me/")
    fun getEnvironmentData(@Query("keys") keyStr: String): Single<JsonObject>

    @PUT("/api/v3/user/environment/me/")
    @FormUrlEncoded
    fun updateEnvironmentData(@FieldMap map: Map<String, String?>): Completable

    /**
     * Like getNormalMembership, this is a raw Call that the caller must run.
     */
    @GET("/api/v3/accounts/nickname/check-period/")
    fun checkNicknameChangePeriod(): Call<NicknameChangePeriod>

    @GET("/api/v3/user/configuration/me/abu/")
    fun getAbuConfiguration(): Single<AbuConfiguration>

    /**
     * Posts the whole AbuConfiguration as the body to the same path that getAbuConfiguration
     * reads.
     */
    @POST("/api/v3/user/configuration/me/abu/")
    fun updateAbuConfiguration(@Body body: AbuConfiguration): Completable

    /**
     * This endpoint sits under /account-service rather than /api/v3, and the leading slash makes
     * the path resolve from the host root of the base URL.
     */
    @GET("/account-service/user/profile")
    fun getUserProfile(): Single<UserProfile>

    @POST("/account-service/user/parent/profile")
    fun postUserProfile(@Body parentProfile: ParentProfile): Single<Unit>

    /**
     * Annotation order does not matter here; the map is still sent as form fields in a PUT.
     */
    @FormUrlEncoded
    @PUT("/api/v3/accounts/nickname/edit/")
    fun editNickname(@FieldMap map: Map<String, String?>): Single<Unit>

}
