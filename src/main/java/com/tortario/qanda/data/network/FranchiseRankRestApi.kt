/*
 * Reads franchise rank data with three body-less GETs: a list of personal ranks, a single rank
 * entry under me/, and a start date.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.FranchisePersonalRank
import com.tortario.domain.entity.StartDate
import io.reactivex.Observable
import retrofit2.http.GET

interface FranchiseRankRestApi {
    @GET("/api/v3/franchise/ours/")
    fun getFranchisePersonalRank(): Observable<List<FranchisePersonalRank>>

    @GET("/api/v3/franchise/me/")
    fun getMyFranchiseRank(): Observable<FranchisePersonalRank>

    @GET("/api/v3/franchise/rank_date/")
    fun getStartDate(): Observable<StartDate>
}
