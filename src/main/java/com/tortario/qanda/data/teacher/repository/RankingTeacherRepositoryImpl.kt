/*
 * Exposes the teacher ranking as a Paging 3 flow, where each page for the given search query is
 * fetched by a RankingTeacherPagingSource.
 */
package com.tortario.qanda.data.teacher.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import repository.RankingTeacherRepository
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.qanda.data.teacher.source.remote.RankTeacherRestApi
import com.tortario.qanda.data.teacher.source.remote.RankingTeacherPagingSource
import kotlinx.coroutines.flow.Flow

class RankingTeacherRepositoryImpl(private val rankTeacherRestApi: RankTeacherRestApi) :
    RankingTeacherRepository {
    /**
     * Each call builds a new Pager, and the factory lambda creates a fresh paging source every
     * time the data is invalidated, because a PagingSource instance cannot be reused after
     * invalidation. Each page holds 10 items.
     */
    override fun retrieveTeacherRankList(query: String): Flow<PagingData<TeacherInfo>> =
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                RankingTeacherPagingSource(rankTeacherRestApi, query)
            }
        ).flow
}
