/*
 * Provides teacher ranking filters as a Single list and a RankingTeacherPaginator for the ranked
 * list.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.RankFilter
import com.tortario.qanda.data.paginator.RankingTeacherPaginator

import io.reactivex.Single

interface RankingTeacherRepository {
    fun getRankintFilter(): Single<List<RankFilter>>
    fun getRankingTeacherPaginator(): RankingTeacherPaginator
}
