/*
 * Loads questions from the liked-question endpoint page by page for the Paging library, mapping
 * server cursors to page keys. Page 1 is keyed by the sentinel START and is requested without a
 * cursor. Each response supplies the cursor for the following page. That cursor is stored in the
 * key source, so later loads can look up their previous key.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import retrofit2.awaitResponse

class LikePundaQuestionPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI,
    var pageSize: Int?
) : QandaPagingSource<String, PundaQuestion>() {

    // Cursor keys by page index; the first page is loaded without a cursor.
    private val keys = QandaPagingKeySource(
        hashMapOf(
            1 to "START"
        )
    )

    override fun getKeySource(): QandaPagingKeySource<String> = keys

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PundaQuestion> {
        // A refresh with no key falls back to the key stored for page 1, which is START.
        val curKey = params.key ?: keys.getKey(1)
        // Any exception thrown while building or awaiting the call ends the load as
        // LoadResult.Error instead of escaping.
        val response = kotlin.runCatching {
            if (curKey == "START") {
                pundaHistoryAPI.getlikedQuestionFlowList(order = pageSize).awaitResponse()
            } else {
                pundaHistoryAPI.getlikedQuestionFlowList(cursor = curKey, order = pageSize).awaitResponse()
            }
        }.getOrElse {
            return LoadResult.Error(it)
        }

        var previousKey: String? = null
        var nextKey: String? = response.getNextCursor()

        // An empty or missing body ends paging even if the response still carried a cursor.
        if (response.body().isNullOrEmpty()) {
            nextKey = null
        }

        // Store the cursor of the following page under the next index.
        if (keys.findPage(nextKey) == null && nextKey != null)
            // The findPage check stops a reloaded page from storing the same cursor twice under a
            // new index.
            keys.putKey(requireNotNull(keys.nextPage(curKey)), nextKey)


        return try {
            // The first page has no previous key; a later page takes the key stored one index
            // below its own, so a cursor stored after the START page gets START as its previous
            // key.
            if (curKey != "START") previousKey = keys.getKey(keys.prevPage(curKey))
            // A null body throws here and is caught below, which turns it into LoadResult.Error.
            LoadResult.Page(
                response.body() ?: throw IllegalArgumentException("Response body is null"),
                previousKey,
                nextKey
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
