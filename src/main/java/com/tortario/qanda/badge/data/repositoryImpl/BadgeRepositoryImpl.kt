package com.tortario.qanda.badge.data.repositoryImpl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.badge.data.network.BadgeRestApi
import com.tortario.qanda.badge.domain.entity.remote.BadgePagingSource
import com.tortario.qanda.badge.domain.entity.remote.BadgeSection
import com.tortario.qanda.badge.domain.entity.remote.DetailBadge
import com.tortario.qanda.badge.domain.repository.BadgeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The badge list pages through BadgePagingSource (10 sections a page); a failed detail request is
 * only logged, so its flow completes empty.
 */
class BadgeRepositoryImpl @Inject constructor(private val restApi: BadgeRestApi) : BadgeRepository {

    override fun getBadges(): Flow<PagingData<BadgeSection>> =
        Pager(PagingConfig(pageSize = 10)) { BadgePagingSource(restApi) }.flow

    override fun getDetailBadge(badgeId: Int): Flow<DetailBadge> =
        flow { emit(restApi.getDetailBadge(badgeId)) }
            .catch { Timber.d(it) }
            .flowOn(Dispatchers.IO)

    override suspend fun getNewGainBadge(): DetailBadge =
        withContext(Dispatchers.IO) { restApi.getNewGainBadge() }
}
