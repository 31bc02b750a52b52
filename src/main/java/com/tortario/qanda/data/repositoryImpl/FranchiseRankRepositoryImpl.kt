/*
 * Exposes franchise ranking data and a student event notice paginator. The three rank lookups
 * subscribe on the computation scheduler and hand their results to the Android main thread. The
 * paginator is built from the second injected API, noticeEventRestApi.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.FranchisePersonalRank
import com.tortario.domain.entity.StartDate
import com.tortario.qanda.data.network.FranchiseRankRestApi
import com.tortario.qanda.data.network.NoticeEventRestApi
import com.tortario.qanda.data.paginator.StudentEventNoticePaginator
import com.tortario.qanda.data.repository.FranchiseRankRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FranchiseRankRepositoryImpl @Inject constructor(
        val franchiseRankRestApi: FranchiseRankRestApi,
        val noticeEventRestApi: NoticeEventRestApi
) : FranchiseRankRepository{

    override fun getPersnalRankList(): Observable<List<FranchisePersonalRank>> {
        return franchiseRankRestApi.getFranchisePersonalRank()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits one FranchisePersonalRank, where getPersnalRankList emits a list of them.
     */
    override fun getMyRank(): Observable<FranchisePersonalRank> {
        return franchiseRankRestApi.getMyFranchiseRank()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getStartDate(): Observable<StartDate> {
        return franchiseRankRestApi.getStartDate()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A new paginator is created on every call, so callers never share paging position; the true
     * flag is passed through as it stands.
     */
    override fun getStudentEventNoticePaginator(): StudentEventNoticePaginator {
        return StudentEventNoticePaginator(noticeEventRestApi, true)
    }
}
