/*
 * Retrofit endpoints for teacher feeds, today's teachers and a banner, each returned as an RxJava
 * source with no shared state.
 */
package com.tortario.qanda.data.network

import app.core.data.model.teacher.TeacherBanner
import app.core.data.model.teacher.TeacherFeed
import app.core.data.model.teacher.TodayTeacher
import io.reactivex.Flowable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface TeacherContentApi {
    @GET("/api/v3/feed/teacher/favorite/")
    fun getFavoriteTeacher(@Query("page") page: Int?): Flowable<TeacherFeed>

    /**
     * Retrofit drops null query values, so a null page, ordering or university is left out of the
     * URL.
     */
    @GET("/api/v3/feed/teacher/my_teacher/")
    fun getRecommendTeacher(@Query("page") page: Int?, @Query("ordering") ordering: String?, @Query("university") university: String?): Flowable<TeacherFeed>

    @GET("/api/v3/feed/teacher/today_teacher/")
    fun getTodayTeacherList(): Single<Result<List<TodayTeacher>>>

    /**
     * Response delivers non-2xx replies as values instead of errors.
     */
    @GET("/api/v3/feed/teacher/banner/")
    fun getTeacherBanner(): Single<Response<TeacherBanner>>
}
