/*
 * Declares the calls for a student's likes and rejections of teachers. They set one by select
 * type, cancel it by teacher id, list liked teachers with an optional cuid, and list rejected
 * ones.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.user.SelectTeacher
import com.tortario.domain.entity.user.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SelectTeacherRestApi {
    @FormUrlEncoded
    @POST("/api/v3/log/select_teacher/student/")
    fun setLikeOrRejectTeacher(
        @Field("select_type") selectType: Int,
        @Field("teacher") teacherId: Int
    ): Single<SelectTeacher>

    @DELETE("/api/v3/log/select_teacher/student/{teacher_id}/")
    fun cancelLikeOrRejectTeacher(@Path("teacher_id") teacherId: Int): Completable

    @GET("/api/v3/log/select_teacher/student/favorite/")
    fun getLikeTeacherList(): Observable<List<User>>

    @GET("/api/v3/log/select_teacher/student/favorite/")
    fun getLikeTeacherList(
        @Query("cuid") cuid: String
    ): Observable<List<User>>

    /**
     * The select_type value is fixed in the path's query string, so this call only ever requests
     * that one type.
     */
    @GET("/api/v3/log/select_teacher/student/?select_type=2")
    fun getRejectTeacherList(): Observable<List<SelectTeacher>>
}
