/*
 * Wraps the BadgeRestApi calls for the repository and runs them on Dispatchers.IO, but each call
 * handles failure differently: the detail flow logs the error and completes without a value, the
 * preview flow emits an empty fallback, the new-gain call returns null, and the badge list is
 * paged through Paging 3.
 */
package com.tortario.badge.data.repositoryImpl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.badge.data.network.BadgeRestApi
import com.tortario.badge.domain.entity.remote.BadgePagingSource
import com.tortario.badge.domain.entity.remote.DetailBadge
import entity.AdjustTracker
import entity.WebViewInAppPurchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import repository.BadgeRepository
import timber.log.Timber

class BadgeRepositoryImpl(private val restApi: BadgeRestApi) :
    BadgeRepository {

    override fun getDetailBadge(badgeId: Int): Flow<DetailBadge> {
        return flow {
            emit(restApi.emitDetailBadge(badgeId))
        }.catch {
            Timber.d(it)
        }.flowOn(Dispatchers.IO)
    }

    override fun getPreviewBadge(): Flow<AdjustTracker> {
        return flow {
            emit(restApi.getPreviewBadges())
        }.catch {
            // On failure, emit an empty preview instead of propagating the error
            emit(AdjustTracker(false, emptyList()))
        }.flowOn(Dispatchers.IO)
    }

    override fun getRemoteBadge(
        page: Int,
        pageSize: Int
    ): Flow<PagingData<WebViewInAppPurchase>> = Pager(
        config = PagingConfig(pageSize = 10, enablePlaceholders = true),
        pagingSourceFactory = {
            BadgePagingSource(restApi)
        }
    ).flow

    override suspend fun getNewGainBadge(): DetailBadge? {
        return withContext(Dispatchers.IO) {
            // Any thrown error becomes null, so callers never receive an exception from this call.
            runCatching {
                restApi.getNewGainBadge()
            }.getOrElse {
                null
            }
        }
    }
}
