/*
 * Pages through the wrong-answer track history returned by historyApi, turning each load key into
 * a request and each response's next cursor into the key of the following page. Keys live in
 * pageKeys, shared with the base class through getKeySource.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.punda.entity.WrongTrack
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import retrofit2.awaitResponse

class WrongAnswerTrackPagingSource(
    val historyApi: PundaHistoryAPI
) :
    QandaPagingSource<String, WrongTrack>() {

    // Page 1 is keyed by "START", which loads the first page without a cursor
    private val pageKeys = QandaPagingKeySource(HashMap<Int, String>().apply { put(1, "START") })

    override fun getKeySource(): QandaPagingKeySource<String> {
        return pageKeys
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, WrongTrack> {
        val nextPageNumber = params.key ?: pageKeys.getKey(1)

        // Errors thrown while sending or awaiting the request end the load with LoadResult.Error
        // instead of propagating.
        val response = try {
            if (nextPageNumber == "START") historyApi.getWrongTrackFlowHistory().awaitResponse() else historyApi.getWrongTrackFlowHistory(nextPageNumber).awaitResponse()
        } catch (exception: Throwable) {
            return LoadResult.Error(exception)
        }

        var cursor: String? = response.getNextCursor()

        // A missing or empty page ends the list
        if (response.body().isNullOrEmpty())
            cursor = null
        if (pageKeys.findPage(cursor) == null && cursor != null) {
            pageKeys.putKey(
                requireNotNull(pageKeys.nextPage(nextPageNumber)),
                cursor
            )
        }

        // The previous key is null for the "START" page, so nothing is loaded before it; for any
        // other key it is the stored key of the page before, as reported by prevPage.
        return try {
            LoadResult.Page(requireNotNull(response.body()) { "Response body is null" },
                if (nextPageNumber != "START") pageKeys.getKey(pageKeys.prevPage(nextPageNumber)) else null, cursor)
        } catch (exception: Throwable) {
            LoadResult.Error(exception)
        }
    }
}
