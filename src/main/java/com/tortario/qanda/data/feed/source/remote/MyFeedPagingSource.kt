/*
 * Loads the saved question feed one page at a time through a cursor-based list endpoint. A key
 * source maps page numbers to cursors, with page 1 seeded as "START". Each load records the next
 * cursor under the following page so the previous key can be looked up later.
 */
package com.tortario.qanda.data.feed.source.remote

import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.feed.model.QuestionFeed
import logging.Logger
import retrofit2.awaitResponse

class MyFeedPagingSource(
    private val feedRestApi: FeedRestApi,
) : QandaPagingSource<String, QuestionFeed>() {
    private val version = 1
    private val feedType = "qanda_question"
    /**
     * Page 1 always maps to the "START" sentinel, so the first request sends no cursor.
     */
    private val keySource = QandaPagingKeySource(hashMapOf<Int, String>(1 to "START"))
    override fun getKeySource(): QandaPagingKeySource<String> = keySource

    override suspend fun load(params: LoadParams<String>): LoadResult<String, QuestionFeed> {
        // The initial load has no key, so it falls back to the page 1 sentinel.
        val cursor = params.key ?: keySource.getKey(1)
        val response = try {
            when (cursor) {
                "START" -> feedRestApi.getMyFeedListsFlow(null, version, feedType).awaitResponse()
                else -> feedRestApi.getMyFeedListsFlow(requireNotNull(cursor), version, feedType).awaitResponse()
            }
        } catch (e: Throwable) {
            // Network and call failures become a LoadResult.Error instead of being thrown to the
            // pager.
            Logger.d(e)
            return LoadResult.Error(e)
        }
        val data = response.body()
        var nextCursor = response.getNextCursor()
        // A null or empty page ends paging, even if the server sent a cursor.
        if (data.isNullOrEmpty()) {
            nextCursor = null
        }
        keySource.run {
            // The cursor is stored only when no page already has it, so reloading a page does not
            // add a duplicate entry.
            if (findPage(nextCursor) == null) {
                nextCursor?.let {
                    putKey(requireNotNull(nextPage(cursor)).toInt(), it)
                }
            }
        }
        return try {
            // A null body gets past the cursor step above but is turned into an Error here.
            requireNotNull(data) { "Response body is null" }
            LoadResult.Page(
                data = data,
                prevKey = cursor.takeIf { it != "START" }?.let { keySource.getKey(keySource.prevPage(it)) },
                nextKey = nextCursor
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
