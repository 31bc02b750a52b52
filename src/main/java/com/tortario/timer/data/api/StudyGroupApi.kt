/*
 * Declares Retrofit endpoints for group rankings, the user's own rank, the group list, status
 * messages and managing user-made groups. Most calls are suspend functions that return the parsed
 * entity directly, so a non-2xx reply surfaces in the caller as an exception. studyGroups instead
 * returns a Call that the caller must execute or enqueue, and leaveUserGroup returns
 * Response<Unit> so that only its status is read.
 */
package com.tortario.timer.data.api

import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.entity.study_group.UserGroupNameChangeRequest
import com.tortario.timer.domain.entity.study_group.ranking.MyRankingEntity
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingPagedEntity
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StudyGroupApi {

    /**
     * The two userGroupRank overloads differ only by parameter type: a String fills the {type}
     * path and an Int the user-group {id} path. A null page leaves the page query parameter out.
     */
    @GET("/api/v3/future/study/{type}/rank/")
    suspend fun userGroupRank(
            @Path("type") type: String,
            @Query("page") page: Int?): StudyGroupRankingPagedEntity

    @GET("/api/v3/future/study/user-group/{id}/rank/")
    suspend fun userGroupRank(
            @Path("id") id: Int,
            @Query("page") page: Int?): StudyGroupRankingPagedEntity

    @GET("/api/v3/future/study/{type}/my_rank/")
    suspend fun myDefaultGroupRank(@Path("type") type: String): MyRankingEntity

    @GET("/api/v3/future/study/user-group/{id}/my_rank")
    suspend fun myUserGroupRank(@Path("id") id: Int): MyRankingEntity


    @GET("/api/v3/future/study/group/")
    fun studyGroups(): Call<List<StudyGroupEntity>>

    @GET("/api/v3/future/study/message/")
    suspend fun statusMessages(): List<MessageEntity>

    @POST("/api/v3/future/study/user-group/")
    suspend fun createUserGroup(): StudyGroupEntity

    @POST("/api/v3/future/study/user-group/{id}/invite/")
    suspend fun inviteUserGroup(@Path("id") id: Int): StudyGroupEntity

    @POST("/api/v3/future/study/user-group/{id}/leave/")
    suspend fun leaveUserGroup(@Path("id") id: Int): Response<Unit>

    @PATCH("/api/v3/future/study/user-group/{id}/")
    suspend fun changeUserGroupName(
            @Path("id") id: Int,
            @Body request: UserGroupNameChangeRequest): StudyGroupEntity

}
