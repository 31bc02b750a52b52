/*
 * Declares Retrofit endpoints for user profiles, statistics, favorite students, recently active
 * teachers and a teacher's review history. The list calls come in pairs: the first page goes
 * without a cursor, and later pages repeat the same filter map plus a cursor query parameter.
 */
package com.tortario.qanda.data.network

import com.tortario.qanda.domain.history.model.QueryParam
import com.tortario.domain.entity.question.ShortQuestion
import com.tortario.domain.entity.user.TeacherPortal
import com.tortario.domain.entity.user.User
import com.tortario.domain.entity.user.UserStatistics
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserRestApi {

    @GET("/api/v3/statistics/user/{id}/")
    fun getUser(@Path("id") id: Int): Observable<User>

    /**
     * Result wraps either the whole HTTP response or the failure, so network and HTTP errors
     * arrive as items instead of ending the stream through onError.
     */
    @GET("/api/v3/log/select_teacher/teacher/me/favorite/")
    fun getMyFavoriteStudents(@QueryMap params: QueryParam): Observable<Result<List<User>>>

    @GET("/api/v3/log/select_teacher/teacher/me/favorite/")
    fun getMyFavoriteStudents(
            @QueryMap params: QueryParam,
            @Query("cursor") cursor: String
    ): Observable<Result<List<User>>>

    @GET("/api/v3/user/last_active_teacher/")
    fun getLastActiveTeachers(@QueryMap params: QueryParam): Observable<Result<List<User>>>

    @GET("/api/v3/user/last_active_teacher/")
    fun getLastActiveTeachers(
            @QueryMap params: QueryParam,
            @Query("cursor") cursor: String
    ): Observable<Result<List<User>>>

    @GET("/api/v3/user/teacher_portal/")
    fun getTeacherPortalEntity(): Observable<TeacherPortal>

    @GET("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestion(
            @Path("id") id: Int,
            @QueryMap params: QueryParam
    ): Observable<Result<List<ShortQuestion>>>

    @GET("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestion(
            @Path("id") id: Int,
            @QueryMap params: QueryParam,
            @Query("cursor") cursor: String
    ): Observable<Result<List<ShortQuestion>>>

    /**
     * This uses the same path as getUser, so the same response is parsed into UserStatistics here.
     * Single emits exactly one value or an error.
     */
    @GET("/api/v3/statistics/user/{id}/")
    fun getUserStatistics(
            @Path("id") id: Int
    ): Single<UserStatistics>
}
