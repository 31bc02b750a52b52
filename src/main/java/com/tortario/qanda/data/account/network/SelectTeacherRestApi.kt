/*
 * Declares Retrofit requests for a student's liked and rejected teachers. A form POST records a
 * choice, a DELETE by teacher id removes it, and GETs read the lists back. The favorite path is
 * declared four times, once for each mix of Call or Result-wrapped return, with or without a
 * cursor.
 */
package com.tortario.qanda.data.account.network

import app.core.domain.account.TeacherInfo2
import com.tortario.domain.accounts.TeacherInfo
import io.reactivex.Completable
import io.reactivex.k
import retrofit2.Call
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SelectTeacherRestApi {

    /**
     * FormUrlEncoded makes Retrofit send select_type and teacher as a form-encoded body.
     */
    @FormUrlEncoded
    @POST("/api/v3/log/select_teacher/student/")
    fun setLikeOrRejectTeacher(
        @Field("select_type") selectType: Int,
        @Field("teacher") teacherId: Int
    ): Completable

    /**
     * The teacher id is written into the path itself, and no body is sent.
     */
    @DELETE("/api/v3/log/select_teacher/student/{teacher_id}/")
    fun cancelLikeOrRejectTeacher(
        @Path("teacher_id") teacherId: Int
    ): Completable

    @GET("/api/v3/student/me/favorite_teacher/")
    fun getLikeTeacherList(
    ): k<List<TeacherInfo2>>

    @GET("/api/v3/future/question/target_question_teacher_favorite/")
    fun getLikeTeacherFlowList(
        @Query("cuid") regionSearch: String
    ): Call<List<TeacherInfo>>

    @GET("/api/v3/future/question/target_question_teacher_favorite/")
    fun getLikeTeacherFlowList(
        @Query("cuid") regionSearch: String,
        @Query("cursor") cursor: String
    ): Call<List<TeacherInfo>>

    /**
     * Result wrapping lets an HTTP or network failure arrive as a value rather than as a stream
     * error.
     */
    @GET("/api/v3/future/question/target_question_teacher_favorite/")
    fun getLikeTeacherListV2(
        @Query("cuid") regionSearch: String
    ): k<Result<List<TeacherInfo>>>

    @GET("/api/v3/future/question/target_question_teacher_favorite/")
    fun getLikeTeacherListV2(
        @Query("cuid") regionSearch: String,
        @Query("cursor") cursor: String
    ): k<Result<List<TeacherInfo>>>

    @GET("/api/v3/student/me/reject_teacher/")
    fun getRejectTeacherList(
    ): k<List<TeacherInfo2>>
}
