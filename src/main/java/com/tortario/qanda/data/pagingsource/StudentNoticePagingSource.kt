/*
 * Loads student notices page by page, using string keys that the server returns. The first page
 * uses the START marker and calls the endpoint with no key. Later pages send their key. After each
 * load, the next key is stored in the shared pageKeys map right after the current key, and each
 * page's previous key is looked up in that same map. Request failures and null bodies become
 * LoadResult.Error.
 */
package com.tortario.qanda.data.pagingsource

import app.core.common.data.paging.KeyedPagingSource
import app.core.common.data.paging.PageKeyMap
import com.tortario.domain.entity.Notice
import com.tortario.qanda.data.network.NoticeEventRestApi
import retrofit2.awaitResponse

/**
 * Local marker for the first page; it is never sent to the server.
 */
private const val START = "START"

class StudentNoticePagingSource(
    private val noticeEventRestApi: NoticeEventRestApi
) : KeyedPagingSource<String , Notice>() {

    override val pageKeys: PageKeyMap<String> = PageKeyMap(hashMapOf(1 to START))

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Notice> {
        // With no key, paging starts from the entry seeded at index 1, which is START.
        val currentPage = params.key ?: pageKeys.keys[1]

        val res = try {
            if(currentPage == START) {
                noticeEventRestApi.getStudentNoticesFlow().awaitResponse()
            } else {
                noticeEventRestApi.getStudentNoticesFlow(requireNotNull(currentPage)).awaitResponse()
            }
        } catch (e: Throwable) {
            // Returning here means a failed request adds nothing to pageKeys.
            return LoadResult.Error(e)
        }
        var nextPage = res.nextPageKey()

        // A null or empty body ends paging, even when the response carries a next key.
        if(res.body().isNullOrEmpty()) nextPage = null
        // A key is added only if it is not already present, so reloading a page adds no duplicate.
        if(pageKeys.findIndex(nextPage) == null) {
            if(nextPage != null) {
                // The current key must already be in pageKeys; if it is not, this throws outside
                // any try.
                val prevNum = requireNotNull(pageKeys.indexOf(currentPage))
                pageKeys.putAfter(prevNum, nextPage)
            }
        }

        return try {
            // A null body is caught below and becomes Error.
            LoadResult.Page(
                requireNotNull(res.body()) { "Response body is null" },
                if(currentPage != START)  pageKeys[pageKeys.prevIndexOf(currentPage)] else null,
                nextPage
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }

    }
}
