/*
 * Declares the Retrofit endpoints for teacher profiles, statistics, review history and the
 * student's selection of a teacher. Each method returns an unstarted Call that the caller must
 * await or enqueue before any request is sent.
 */
package com.tortario.qanda.data.teacher.source.remote

import com.tortario.qanda.data.qna.model.ShortQuestionDto
import com.tortario.qanda.data.teacher.model.TeacherDto
import com.tortario.qanda.data.teacher.model.TeacherStatisticsDto
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TeacherRestApi {
    @GET("/api/v3/teacher/{id}/")
    fun getTeacher(
        @Path("id") id: Long?
    ): Call<TeacherDto>

    @GET("/api/v3/teacher/{id}/statistics/")
    fun getTeacherStatistics(
        @Path("id") id: Long
    ): Call<TeacherStatisticsDto>

    /** Whether the teacher takes questions asked of them now (the liked-teacher list's cards). */
    @GET("/api/v3/teacher/{id}/question_queue_setting/")
    fun getTeacherQuestionQueueSetting(
        @Path("id") id: Long
    ): Call<TeacherQuestionQueueSetting>

    /**
     * Form-encoded, so select_type and teacher are sent as fields in the request body; the
     * repository uses this one endpoint for both like and bookmark.
     */
    @POST("/api/v3/log/select_teacher/student/")
    @FormUrlEncoded
    fun setLikeOrRejectTeacher(
        @Field("select_type") selectType: Int,
        @Field("teacher") teacherId: Long
    ): Call<Unit>

    /**
     * Names only the teacher in the path and sends no select_type.
     */
    @DELETE("/api/v3/log/select_teacher/student/{teacher_id}/")
    fun cancelLikeOrRejectTeacher(
        @Path("teacher_id") teacherId: Long
    ): Call<Unit?>

    /**
     * The teachers active most recently, a page per cursor (Cursor-Next); a null cursor asks for the first page.
     */
    @GET("/api/v3/teacher/last_active/")
    fun getRecentActiveTeachers(
        @Query("cursor") cursor: String? = null
    ): Call<List<TeacherDto>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so the default cursor asks for
     * the first page; the paging source passes the later cursors.
     */
    @GET("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestion(
        @Path("id") id: Long,
        @Query("cursor") cursor: String? = null
    ): Call<List<ShortQuestionDto>>
}
