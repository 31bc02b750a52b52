/*
 * Gives access to teacher rankings. The filter list is fetched once as a Single, subscribed on the
 * computation scheduler and delivered on the Android main thread. Paged ranking results go through
 * a paginator built around the same REST client.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.RankFilter
import com.tortario.qanda.data.network.RankTeacherRestApi
import com.tortario.qanda.data.paginator.RankingTeacherPaginator
import com.tortario.qanda.data.repository.RankingTeacherRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RankingTeacherRepositoryImpl(
    val rankTeacherRestApi: RankTeacherRestApi
) : RankingTeacherRepository {

    override fun getRankintFilter(): Single<List<RankFilter>>
            = rankTeacherRestApi.getRankintFilter()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Each call returns a new paginator with its own paging state, all sharing one REST client.
     */
    override fun getRankingTeacherPaginator(): RankingTeacherPaginator
            = RankingTeacherPaginator(rankTeacherRestApi)
}
