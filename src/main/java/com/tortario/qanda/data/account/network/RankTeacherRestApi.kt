/*
 * Declares Retrofit requests for the teacher ranking endpoint. All four methods hit one path and
 * differ in whether a cursor query parameter is sent and whether the result is a Call or is
 * wrapped in Retrofit's Result.
 */
package com.tortario.qanda.data.account.network

import com.tortario.domain.accounts.TeacherInfo
import io.reactivex.k
import retrofit2.Call
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface RankTeacherRestApi {
    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherFlowList(@Query("cuid") regionSearch: String): Call<List<TeacherInfo>>

    /**
     * Adds the cursor parameter, while the overload above sends cuid alone.
     */
    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherFlowList(
        @Query("cuid") regionSearch: String,
        @Query("cursor") cursor: String
    ): Call<List<TeacherInfo>>

    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherList(@Query("cuid") regionSearch: String): k<Result<List<TeacherInfo>>>

    @GET("/api/v3/future/question/target_question_teacher_rank/")
    fun getRankingTeacherList(
        @Query("cuid") regionSearch: String,
        @Query("cursor") cursor: String
    ): k<Result<List<TeacherInfo>>>
}
