/*
 * Fetches solved questions from the history API one cursor page at a time for Paging 3. A store
 * maps page numbers to cursors, starting with page 1 mapped to "START". Each load records the
 * response's next cursor under the following page number, so a later page can find the cursor of
 * the page before it. A null or empty body ends paging, and a null body becomes an error result.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import retrofit2.awaitResponse

class SolvedQuestionPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI,
    private var pageSize: Int,
) : QandaPagingSource<String, PundaQuestion>() {

    /**
     * Page 1 is seeded so the initial load, which has no key, still resolves to a cursor.
     */
    private val pageKeyStore = QandaPagingKeySource<String>(hashMapOf(1 to "START"))

    override fun getKeySource(): QandaPagingKeySource<String> = pageKeyStore
        private val pageKeys get() = pageKeyStore

    fun getPageSize() = pageSize

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, PundaQuestion> {
        // Without a key from Paging, the load starts from the cursor stored for page 1.
        val cursor = params.key ?: pageKeys.getKey(1)

        val result = try {
            // "START" marks the first page, which is requested without a cursor
            if (cursor == "START") {
                pundaHistoryAPI.getSolvedQuestionFlowList(order = pageSize).awaitResponse()
            } else {
                pundaHistoryAPI.getSolvedQuestionFlowList(cursor, pageSize).awaitResponse()
            }
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        var nextKey = result.getNextCursor()

        // Clears the cursor when the body is null or empty, even if the response carried one, so
        // no further append is requested.
        if (result.body().isNullOrEmpty()) {
            nextKey = null
        }

        // Maps a new cursor to the page after the current one; for example, page 1 ("START")
        // returning cursor "c2" stores page 2 mapped to "c2", and reloading page 1 finds "c2"
        // already mapped and stores nothing.
        if (pageKeys.findPage(nextKey) == null && nextKey != null) {
            val prevKey = pageKeys.findPage(cursor) ?: throw IllegalArgumentException("Required value was null.")
            pageKeys.putKey(prevKey + 1, nextKey)
        }

        return try {
            // A null body throws inside this try and is returned as LoadResult.Error; the first
            // page reports no previous key.
            LoadResult.Page(
                data = result.body() ?: throw IllegalArgumentException("Response body is null"),
                prevKey = if (cursor != "START") {
                    pageKeys.getKey(pageKeys.prevPage(cursor))
                } else {
                    null
                },
                nextKey = nextKey,
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
