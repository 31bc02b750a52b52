/*
 * Pages a channel's videos or books for the Paging library, ten items per page. load turns a null
 * key into page 1 and fetches that page through the repository as an Rx Single, awaited inside the
 * coroutine. It returns the response's own previous and next keys. A failed fetch becomes an error
 * result and reports no count, while a successful first page also passes the response's total
 * count to countListener.
 */
package com.tortario.qanda.presenetation.textsearch

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await
import query.QandaInfoQuery
import repository.ContentPlatformRepository
import model.ChannelVideo
import model.ChannelVideoResponse

class ChannelPagingFactory(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val qandaInfoQuery: QandaInfoQuery,
    private val countListener: (count: Int) -> Unit
) : PagingSource<Int, ChannelVideo>() {

    /**
     * These getters read the query on every access, so each page fetch uses the query's current
     * channel, type and subject.
     */
    private val channelId get() = qandaInfoQuery.channelId
    private val conceptType get() = qandaInfoQuery.conceptType
    private val subjectId get() = qandaInfoQuery.subjectId

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChannelVideo> {
        val page = params.key ?: 1
        val response = try {
            fetchChannelPage(page).await()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        reportCount(page, response)
        return LoadResult.Page(response.items, response.prevKey, response.nextKey)
    }

    private fun fetchChannelPage(page: Int): Single<ChannelVideoResponse> {
        // The when covers both enum values, so it needs no else branch, and the book list arrives
        // as the same response type as videos.
        return when (conceptType) {
            ConceptType.VIDEO -> contentPlatformRepository.getChannelVideoList(
                channelId = channelId,
                page = page,
                limit = 10,
                subjectId = subjectId
            )
            ConceptType.BOOK -> contentPlatformRepository.getChannelBookList(
                channelId = channelId,
                page = page,
                limit = 10,
                subjectId = subjectId
            )
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ChannelVideo>): Int? {
        return null
    }

    // Only the first page reports the total count.
    private fun reportCount(page: Int, channelVideoResponse: ChannelVideoResponse) {
        // A refresh also starts again at page 1, so the total count is reported again after every
        // refresh.
        if (page == 1) {
            countListener.invoke(channelVideoResponse.count)
        }
    }
}
