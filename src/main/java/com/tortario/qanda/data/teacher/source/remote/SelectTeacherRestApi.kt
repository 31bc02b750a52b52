/*
 * Declares the Retrofit calls for a student's liked and rejected teachers: recording or cancelling
 * a choice, fetching each list, and paging the liked teachers with an optional cursor.
 */
package com.tortario.qanda.data.teacher.source.remote

import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.qanda.data.teacher.model.TeacherDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SelectTeacherRestApi {

    /**
     * Sent as a form-encoded body with the fields select_type and teacher; one endpoint serves
     * both like and reject, chosen by selectType.
     */
    @FormUrlEncoded
    @POST("/api/v3/log/select_teacher/student/")
    fun setLikeOrRejectTeacher(
        @Field("select_type") selectType: Int,
        @Field("teacher") teacher: Int
    ): Completable

    /**
     * The teacher id is placed in the URL path, so cancelling needs no body and clears whichever
     * choice was recorded for that teacher.
     */
    @DELETE("/api/v3/log/select_teacher/student/{teacher_id}/")
    fun cancelLikeOrRejectTeacher(
        @Path(value = "teacher_id") teacherId: Int
    ): Completable

    /**
     * The liked list comes as a Single while the rejected list below comes as an Observable, so
     * callers subscribe to them differently.
     */
    @GET("/api/v3/student/me/favorite_teacher/")
    fun getLikeTeacherList(
    ): Single<List<TeacherDto>>

    @GET("/api/v3/student/me/reject_teacher/")
    fun getRejectTeacherList(
    ): Observable<List<TeacherDto>>

    @GET("/api/v3/future/question/target_question_teacher_favorite/")
    fun getLikeTeacherFlowList(
        @Query(value = "cuid") cuId: String
    ): Call<List<TeacherInfo>>

    /**
     * A null cuId or cursor is left out of the query by Retrofit, so the first page is requested
     * by passing a null cursor.
     */
    @GET("/api/v3/future/question/target_question_teacher_favorite/")
    fun getLikeTeacherFlowList(
        @Query(value = "cuid") cuId: String?,
        @Query(value = "cursor") cursor: String?
    ): Call<List<TeacherInfo>>
}
