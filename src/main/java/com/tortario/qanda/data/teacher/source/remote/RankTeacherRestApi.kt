/*
 * Declares four Retrofit calls to one teacher-rank endpoint, overloaded by whether a paging cursor
 * is passed and by return style: a Call for flow-style paging, or an Observable of d_2.
 */
package com.tortario.qanda.data.teacher.source.remote

import io.reactivex.rxjava3.core.Observable
import ql0.d_2
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RankTeacherRestApi {

    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherFlowList(
        @Query(value = "cuid") cuId: String
    ): Call<List<Any>>

    /**
     * Retrofit drops null query values, so passing a null cursor requests the same data as the
     * one-argument overload, and a null cuId drops that parameter too.
     */
    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherFlowList(
        @Query(value = "cuid") cuId: String?,
        @Query(value = "cursor") cursor: String?
    ): Call<List<Any>>

    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherList(
        @Query(value = "cuid") cuId: String
    ): Observable<d_2<List<Any>>>

    /**
     * Same request as the Call overload with a cursor, but the reply is emitted through an RxJava
     * Observable.
     */
    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherList(
        @Query(value = "cuid") cuId: String?,
        @Query(value = "cursor") cursor: String?
    ): Observable<d_2<List<Any>>>
}
