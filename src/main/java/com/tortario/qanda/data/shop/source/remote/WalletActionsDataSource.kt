/*
 * Pages wallet actions from the coin API for the Paging library, using a page token issued by the
 * server as the key. Each instance is built through the assisted Factory with an optional Filter,
 * and load turns that Filter into one extra query string. The page size and key come from Paging's
 * load parameters. Pages only go forward. Any failure is logged and returned as an error result
 * rather than thrown.
 */
package com.tortario.qanda.data.shop.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.qanda.data.coin.source.remote.CoinApi
import com.tortario.qanda.domain.coin.model.WalletAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import retrofit2.await
import timber.log.Timber

class WalletActionsDataSource @AssistedInject constructor(
    @Assisted private val filter: Filter?,
    private val coinApi: CoinApi
) : PagingSource<String, WalletAction>() {
    /**
     * Each value maps to exactly one extra query string in load, and a null filter adds none.
     */
    enum class Filter {
        ADD,
        SUBTRACT,
        EXPIRING_THIRTY_DAYS
    }

    /**
     * Dagger supplies coinApi and callers pass only the filter. A PagingSource can't be reused
     * after it is invalidated, so each new source must come from this factory.
     */
    @AssistedFactory
    interface Factory {
        fun create(filter: Filter?): WalletActionsDataSource
    }

    /**
     * Refresh always restarts from the first page, since keys are forward-only and earlier pages
     * could not be reloaded otherwise.
     */
    override fun getRefreshKey(state: PagingState<String, WalletAction>): String? = null

    /**
     * The first load has a null key, which is passed on unchanged to request the first page, and
     * later keys are the previous page's nextPageToken. For example, with SUBTRACT the request
     * carries loadSize, the key and "activityType=SUBTRACT".
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, WalletAction> {
        return try {
            val extraQueries = when (filter) {
                Filter.ADD -> "activityType=ADD"
                Filter.SUBTRACT -> "activityType=SUBTRACT"
                Filter.EXPIRING_THIRTY_DAYS -> "expiringThirtyDays=true"
                null -> null
            }
            val data = coinApi.getWalletActions(
                params.loadSize,
                params.key,
                extraQueries
            ).await()
            // API rows are copied field by field into domain WalletAction objects, and nextKey is
            // nextPageToken unchanged, so Paging stops appending once that token is null.
            LoadResult.Page(
                data = data.actions.map {
                    WalletAction(
                        it.actionType,
                        it.actionTypeTitle,
                        it.actTime,
                        it.changeCoin,
                        it.coinType,
                        it.coinExpireTime
                    )
                },
                prevKey = null,
                nextKey = data.nextPageToken
            )
        } catch (throwable: Throwable) {
            // Both network and parsing failures become an error result that Paging reports to its
            // collectors, instead of an exception leaving the pager.
            Timber.d(throwable)
            LoadResult.Error(throwable)
        }
    }
}
