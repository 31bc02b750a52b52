package com.tortario.qanda.textsearch.ui

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConceptList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

class ChannelPagingFactory(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val qandaInfoQuery: QandaInfoQuery,
    private val countListener: (count: Int?) -> Unit
) : PagingSource<Int, ContentPlatformContents>() {
    override fun getRefreshKey(state: PagingState<Int, ContentPlatformContents>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformContents> {
        val page = params.key ?: 1
        return runCatching {
            fetchPage(page)
        }.fold(
            onSuccess = { data ->
                if (page == 1) countListener(data.count)

                LoadResult.Page(
                    data = data.results,
                    prevKey = data.previousPage,
                    nextKey = data.nextPage
                )
            },
            onFailure = { e ->
                LoadResult.Error(e)
            }
        )
    }

    private suspend fun fetchPage(page: Int): ContentPlatformConceptList {
        return when (qandaInfoQuery.conceptType) {
            ConceptType.VIDEO -> {
                contentPlatformRepository.getChannelVideoList(
                    qandaInfoQuery.page,
                    page,
                    qandaInfoQuery.orderType
                )
            }
            ConceptType.BOOK -> {
                contentPlatformRepository.getChannelBookList(
                    qandaInfoQuery.page,
                    page,
                    qandaInfoQuery.orderType
                )
            }
        }
    }
}
