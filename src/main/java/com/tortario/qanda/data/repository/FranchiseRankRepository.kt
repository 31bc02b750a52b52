/*
 * Reads franchise ranking data as Observables: the caller's own rank, a list of personal ranks,
 * and a start date.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.FranchisePersonalRank
import com.tortario.domain.entity.StartDate
import com.tortario.qanda.data.paginator.RxPaginator

import io.reactivex.Observable

interface FranchiseRankRepository {

    fun getMyRank(): Observable<FranchisePersonalRank>

    fun getPersnalRankList(): Observable<List<FranchisePersonalRank>>

    fun getStartDate(): Observable<StartDate>

    /**
     * Returns a star-projected paginator, so this signature gives callers no item type to rely on.
     */
    fun getStudentEventNoticePaginator(): RxPaginator<*>

}
