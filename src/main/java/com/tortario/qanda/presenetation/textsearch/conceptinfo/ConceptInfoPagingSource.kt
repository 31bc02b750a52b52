/*
 * Loads pages of ChannelVideo items for one concept into the Paging library, pulling the concept
 * id, type and page size from a QandaInfoQuery. load picks the page number, calls fetchPage, which
 * asks the repository for either the video list or the book list depending on the concept type,
 * and awaits the RxJava Single from a coroutine. Failures become LoadResult.Error, and page keys
 * come straight from the response. When page 1 loads, its total count goes to countListener.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.presenetation.textsearch.ConceptType
import query.QandaInfoQuery
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await
import repository.ContentPlatformRepository
import model.ChannelVideo
import model.ChannelVideoResponse

class ConceptInfoPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val qandaInfoQuery: QandaInfoQuery,
    private val countListener: (Int) -> Unit,
) : PagingSource<Int, ChannelVideo>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ChannelVideo> {
        // The first load has a null key, so paging starts at page 1, the same page that
        // notifyCount checks.
        val page = params.key ?: 1
        // A failed Single is returned as an Error result, so Paging shows the error state instead
        // of the exception escaping load.
        val response = try {
            fetchPage(page).await()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        // The count is reported before the page is handed back, only when page is 1.
        notifyCount(page, response)
        // Both keys come from the server response, and a null key tells Paging there is nothing
        // more in that direction.
        return LoadResult.Page(
            response.videos,
            prevKey = response.prevKey,
            nextKey = response.nextKey,
        )
    }

    fun fetchPage(page: Int): Single<ChannelVideoResponse> {
        // Used as an expression, the when must cover every ConceptType entry, so a new type needs
        // its own branch here.
        return when (getConceptType()) {
            ConceptType.VIDEO -> {
                contentPlatformRepository.getConceptVideoList(
                    conceptId = getConceptId(),
                    page = page,
                    pageSize = getPageSize(),
                    type = 2,
                )
            }
            ConceptType.BOOK -> {
                contentPlatformRepository.getConceptBookList(
                    conceptId = getConceptId(),
                    page = page,
                    pageSize = getPageSize(),
                    type = 2,
                )
            }
        }
    }

    fun getConceptId(): String {
        return qandaInfoQuery.conceptId.toString()
    }

    fun getConceptType(): ConceptType {
        return qandaInfoQuery.conceptType
    }

    fun getPageSize(): Int {
        return qandaInfoQuery.pageSize
    }

    /**
     * Returning null makes a refresh fall back to the initial null key, so every refresh reloads
     * from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ChannelVideo>): Int? {
        return null
    }

    // The total count is only reported with the first page.
    fun notifyCount(page: Int, response: ChannelVideoResponse) {
        if (page == 1) {
            countListener(response.count)
        }
    }
}
