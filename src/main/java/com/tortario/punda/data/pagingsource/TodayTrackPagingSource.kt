/*
 * Loads the day's tracks for a grade and date with cursor paging, keeping page-number-to-cursor
 * pairs in pageKeys, which getKeySource hands to the base class. A load with no key falls back to
 * the page 1 key, so the first request is sent without a cursor and each later one with the cursor
 * stored for its page.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaTodayAPI
import com.tortario.punda.entity.PundaTrack
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import retrofit2.awaitResponse

class TodayTrackPagingSource(
    val todayApi: PundaTodayAPI,
    var grade:Int,
    var date:String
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
            if (nextPageNumber == "START") {
                todayApi.getTrackFlowListOfToday(grade, date).awaitResponse()
            } else {
                todayApi.getTrackFlowListOfToday(grade,date,nextPageNumber).awaitResponse()
            }
        } catch (exception: Throwable) {
            return LoadResult.Error(exception)
        }

        var cursor: String? = response.getNextCursor()

        // A missing or empty page ends the list
        if (response.body().isNullOrEmpty())
            cursor = null
        // For example, if nextPage maps "START" to 2, a fresh cursor from the first response is
        // stored as page 2's key.
        if (pageKeys.findPage(cursor) == null && cursor != null) {
            pageKeys.putKey(
                requireNotNull(pageKeys.nextPage(nextPageNumber)),
                cursor
            )
        }

        // A null body makes requireNotNull throw, which is caught into LoadResult.Error; an empty
        // body still yields an empty Page.
        return try {
            LoadResult.Page(requireNotNull(response.body()) { "Response body is null" },
                if (nextPageNumber != "START") pageKeys.getKey(pageKeys.prevPage(nextPageNumber)) else null, cursor)
        } catch (exception: Throwable) {
            LoadResult.Error(exception)
        }
    }
}
