/*
 * Loads tag-filtered tracks page by page with cursor paging: each load turns its key into a track
 * API request, reads the next cursor from the response and records it in pageKeys under the
 * following page number. The same pageKeys object is returned by getKeySource, so the base class
 * sees the page-to-key map that load builds up. A failed request or a null body comes back as
 * LoadResult.Error rather than as a thrown exception.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaTrackAPI
import com.tortario.punda.entity.PundaTrack
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import retrofit2.awaitResponse

class TagTrackPagingSource(
    val trackApi: PundaTrackAPI,
    var tagId: Int,
    var level: Int
) :
    QandaPagingSource<String, PundaTrack>() {

    // Page 1 is keyed by "START", which loads the first page without a cursor
    private val pageKeys = QandaPagingKeySource(HashMap<Int, String>().apply { put(1, "START") })

    override fun getKeySource(): QandaPagingKeySource<String> {
        return pageKeys
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PundaTrack> {
        val nextPageNumber = params.key ?: pageKeys.getKey(1)

        val response = try {
            // Both branches pass tagId, 0 and level; only later pages add the cursor.
            if (nextPageNumber == "START") trackApi.getTagTrackFlowList(tagId, 0, level)
                .awaitResponse()
            else trackApi.getTagTrackFlowList(
                tagId,
                0,
                level,
                cursor = nextPageNumber
            )
                .awaitResponse()
        } catch (exception: Throwable) {
            return LoadResult.Error(exception)
        }

        var cursor: String? = response.getNextCursor()

        // A missing or empty page ends the list
        if (response.body().isNullOrEmpty())
            cursor = null
        // A cursor already in pageKeys is not stored again under another page number.
        if (pageKeys.findPage(cursor) == null && cursor != null) {
            pageKeys.putKey(
                requireNotNull(pageKeys.nextPage(nextPageNumber)),
                cursor
            )
        }

        return try {
            LoadResult.Page(requireNotNull(response.body()) { "Response body is null" },
                                   if (nextPageNumber != "START") pageKeys.getKey(pageKeys.prevPage(
                                       nextPageNumber)) else null, cursor)
        } catch (exception: Throwable) {
            LoadResult.Error(exception)
        }
    }
}
