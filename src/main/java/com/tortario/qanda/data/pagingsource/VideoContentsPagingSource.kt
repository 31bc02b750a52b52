/*
 * Pages the scraped-video list and puts a count page in front of it. Key 0 requests server page 1
 * but emits only a VideoCountItem with totalCount, and points to key 1. Loading key 1 requests
 * server page 1 again and returns its contents. Each later key comes from res.nextPage and is
 * stored in pageKeys after the current key, and that map also supplies the previous keys.
 */
package com.tortario.qanda.data.pagingsource

import app.core.common.data.paging.KeyedPagingSource
import app.core.common.data.paging.PageKeyMap
import app.core.content.model.ContentItem
import app.core.content.model.VideoCountItem
import com.tortario.qanda.data.network.ContentPlatformRestApi.LogRestApi
import retrofit2.await

class VideoContentsPagingSource (
    private val logRestApi: LogRestApi
) : KeyedPagingSource<Int , ContentItem>() {

    /**
     * Key 0 at index 1 stands for the count page, not for a server page.
     */
    override val pageKeys: PageKeyMap<Int> = PageKeyMap(hashMapOf(1 to 0))

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val currentPage = params.key ?: pageKeys.keys[1]

        val res = try {
            // Key 0 is sent as server page 1, so the count page and the first content page fetch
            // the same page.
            logRestApi.getVideoScrapedList(if(currentPage == 0) 1 else currentPage).await()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        // Example: a null key resolves to 0, and the count page is returned with next key 1.
        // Loading key 1 then takes the else branch.
        return if(currentPage == pageKeys.keys[1]) {
            // 첫 페이지 로딩일 때 전체 동영상 수를 포함하는 PageKey를 구성합니다.
            if(pageKeys.findIndex(1) == null) {
                // Key 0 must already be present; key 1 is added after it once.
                val prevNum = requireNotNull(pageKeys.indexOf(currentPage))
                pageKeys.putAfter(prevNum, 1)
            }

            try {
                // This page has no previous key, and its next key is always 1.
                LoadResult.Page(
                    listOf(VideoCountItem(res.totalCount)),
                    null,
                    1
                )
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        } else {
            // 영상 셀 로딩일 때
            var nextPage = res.nextPage

            // A duplicate key is skipped, and a null nextPage ends appending.
            if(pageKeys.findIndex(nextPage) == null) {
                if(nextPage != null) {
                    val prevNum = requireNotNull(pageKeys.indexOf(currentPage))
                    pageKeys.putAfter(prevNum, nextPage)
                }
            }

            try {
                // Key 1 reports no previous key, so prepending stops there instead of going back
                // to the count page.
                LoadResult.Page(
                    res.contents,
                    if(currentPage != 1)  pageKeys[pageKeys.prevIndexOf(currentPage)] else null,
                    nextPage
                )
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        }

    }
}
