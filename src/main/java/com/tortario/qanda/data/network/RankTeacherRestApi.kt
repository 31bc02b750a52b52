/*
 * Declares the teacher ranking list and the list of ranking filter types. The ranking list's
 * filter map becomes query parameters, and its overload adds a cursor.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.QueryParam
import com.tortario.domain.entity.RankFilter
import com.tortario.domain.entity.user.TotalRanking
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RankTeacherRestApi {

    @GET("/api/v3/user_stat/ranking/teacher/")
    fun getRankingTeacherList(@QueryMap params: QueryParam): Observable<Result<List<TotalRanking>>>

    /**
     * Uses the same path as the overload above; cursor is appended after the map entries.
     */
    @GET("/api/v3/user_stat/ranking/teacher/")
    fun getRankingTeacherList(
        @QueryMap params: QueryParam,
        @Query("cursor") cursor: String
    ): Observable<Result<List<TotalRanking>>>

    @GET("/api/v3/user_stat/ranking/teacher/type_list/")
    fun getRankintFilter(): Single<List<RankFilter>>

}
