/*
 * Declares Retrofit requests for the current user's own data. These cover the profile and
 * nickname, memberships and coins, configuration and environment values, the chatbot image, friend
 * invitations, free-question state and school search. Many of the PUT, POST and DELETE calls
 * return Completable, which reports only success or failure. Paths start with a slash, so Retrofit
 * resolves them from the root of the base URL's host and drops any path the base URL carries.
 */
package com.tortario.qanda.data.account.network

import app.core.domain.account.AbuConfiguration
import app.core.domain.account.LiveClassUserInfo
import app.core.domain.account.NicknameChangePeriod
import app.core.domain.account.UserConfiguration
import app.core.domain.model.InviteFriendStatus
import app.core.domain.model.membership.MembershipInfo
import app.core.domain.model.membership.MembershipItem
import app.core.domain.model.membership.WifiMembershipInfo
import app.core.domain.model.question.FreeQuestionType
import app.core.domain.model.school.School
import b.j.f.k
import com.tortario.domain.entity.CameraSample
import io.reactivex.Completable
import io.reactivex.q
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

interface StudentRestApi {

    @GET("/api/v3/student/me/")
    fun getMe(): q<LiveClassUserInfo>

    @GET("/api/v3/student/me/first_user/")
    fun isFirstUser(): q<Boolean>

    /**
     * Returns a Call, so the caller chooses between execute and enqueue and handles cancellation
     * itself.
     */
    @GET("/api/v3/student/membership/normal_membership/")
    fun getNormalMembership(
    ): Call<MembershipInfo>

    @GET("/api/v3/student/membership/wifi_membership/")
    fun getWifiMembership(
    ): Call<WifiMembershipInfo>

    @GET("/api/v3/coin/available/")
    fun getMyAvailableCoin(): q<Long>

    @GET("/api/v3/future/accounts/membership/")
    fun getMembershipList(): q<List<MembershipItem>>

    @GET("/api/v3/future/accounts/workbook_membership/")
    fun getWorkbookMembershipList(): q<List<MembershipItem>>

    @GET("/api/v3/future/membership/active")
    fun getActiveMembership(): q<k>

    @POST("/api/v3/user/me/workbook_membership/")
    fun getMyWorkbookStatus(): q<String>

    /**
     * Each map entry becomes one form field. Retrofit does not care about the order of the two
     * annotations.
     */
    @PUT("/api/v3/user/me/")
    @FormUrlEncoded
    fun updateProfile(@FieldMap fields: Map<String, String>): Completable

    @FormUrlEncoded
    @PUT("/api/v3/accounts/nickname/edit/")
    fun editNickname(@FieldMap fields: Map<String, String>): q<Unit>

    @GET("/api/v3/accounts/nickname/check-period/")
    fun checkNicknameChangePeriod(): q<NicknameChangePeriod>

    @GET("/api/v3/tutorial/camera_example/")
    fun getCameraSampleData(@Query("version") version: Int): q<CameraSample>

    @GET("/api/v3/user/configuration/me/")
    fun getMeConfiguration(): q<UserConfiguration>

    /**
     * Retrofit sends the Boolean in its string form, true or false.
     */
    @FormUrlEncoded
    @PUT("/api/v3/user/configuration/me/")
    fun updateMeConfiguration(@Field("save_search_history") saveSearchHistory: Boolean): Completable

    /**
     * The AbuConfiguration object becomes the whole request body, serialized by the converter the
     * Retrofit instance uses. The GET below reads the same path.
     */
    @POST("/api/v3/user/configuration/me/abu/")
    fun updateAbuConfiguration(@Body abuConfig: AbuConfiguration): Completable

    @GET("/api/v3/user/configuration/me/abu/")
    fun getAbuConfiguration(): q<AbuConfiguration>

    @FormUrlEncoded
    @PUT("/api/v3/user/environment/me/")
    fun updateEnvironmentData(@FieldMap fields: Map<String, String>): Completable

    /**
     * A single keys query parameter carries the string exactly as passed, so joining several keys
     * is up to the caller.
     */
    @GET("/api/v3/user/environment/me/")
    fun getEnvironmentData(@Query("keys") keys: String): q<k>

    @GET("/api/v3/future/chat/bot/image/me/")
    fun getChatbotProfileImage(): q<k>

    /**
     * The map becomes the entire request body. Its keys and value types are not checked here and
     * are serialized by the configured converter.
     */
    @POST("/api/v3/future/chat/bot/image/")
    fun updateChatBotProfile(@Body body: HashMap<String, Any>): q<k>

    @GET("/api/v3/future/friend/invitation/status/")
    fun getInviteFriendStatus(): q<InviteFriendStatus>

    @POST("/api/v3/future/friend/invitation/")
    fun checkInvitedFriend(@Body body: HashMap<String, Any>): Completable

    @POST("/api/v3/user/me/log/")
    fun logMe(): Completable

    /**
     * The star projection gives callers no element type, so using the value needs a cast.
     */
    @GET("/api/v3/user/day_after_signup/")
    fun getUserPeriod(): q<*>

    @POST("/api/v3/future/accounts/membership/discount_event_push/")
    fun registerEventNoticePush(): Completable

    /**
     * Uses the same path as the register POST above and the GET below, and the HTTP method alone
     * selects the action.
     */
    @DELETE("/api/v3/future/accounts/membership/discount_event_push/")
    fun deleteEventNoticePush(): Completable

    @GET("/api/v3/future/accounts/membership/discount_event_push/")
    fun getFirstQuestionData(): q<k>

    @GET("/api/v3/log/country_question/on/")
    fun getVnFreeQuestionSwitch(): q<k>

    @GET("/api/v3/log/country_question/state/")
    fun getVnFreeQuestionStatus(): q<*>

    @GET("/api/v3/log/free_question/check/")
    fun getFreeQuestionType(): q<FreeQuestionType>

    /**
     * Written fully qualified as io.reactivex.k, a different type from the imported k used
     * elsewhere in this interface. The keyword goes out as the search query parameter.
     */
    @GET("/api/v3/future/accounts/school/")
    fun getSchoolList(@Query("search") keyword: String): io.reactivex.k<List<School>>

    @GET("/api/v3/future/accounts/student/etc/first_question_user/")
    fun isFirstQuestionUser(): q<k>
}
