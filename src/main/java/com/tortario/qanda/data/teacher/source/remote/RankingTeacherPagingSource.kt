/*
 * Pages through a ranked teacher list from a REST endpoint, filtered by an optional string, and
 * keeps each page's continuation key in a PageKeyMap indexed by page slot, with slot 1 seeded as
 * "START". The "START" key calls the endpoint without a cursor, while any other key is passed as
 * the cursor. After each response, the next key is stored in the slot after the current key. The
 * previous key is read from the slot before it.
 */
package com.tortario.qanda.data.teacher.source.remote

import androidx.paging.PagingSource
import com.tortario.domain.teacher.model.TeacherInfo
import paging.KeyedPagingSource
import paging.PageKeyMap
import retrofit2.awaitResponse

class RankingTeacherPagingSource(
    private val rankTeacherRestApi: RankTeacherRestApi,
    private val filter: String?,
) : KeyedPagingSource<String, TeacherInfo>() {

    private val pagingKeys = PageKeyMap<String>(hashMapOf(1 to "START"))

    override fun getPageKeys(): PageKeyMap<String> {
        return pagingKeys
    }

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, TeacherInfo> {
        // When Paging gives no key, as on a first load or refresh, slot 1 supplies "START".
        val key = params.key ?: getPageKeys().getKey(1)

        val response = try {
            if (key == "START") {
                rankTeacherRestApi.getRankingTeacherFlowList(filter.orEmpty()).awaitResponse()
            } else {
                rankTeacherRestApi.getRankingTeacherFlowList(filter.orEmpty(), requireNotNull(key))
                    .awaitResponse()
            }
        } catch (e: Throwable) {
            return PagingSource.LoadResult.Error(e)
        }

        var nextKey = getNextKey(response)
        val isModelsBlank = response.body().isNullOrEmpty()
        // An empty or missing body ends paging by dropping the next key, even if the response
        // carried one.
        if (isModelsBlank) nextKey = null

        // Register the next page key at the slot following the current key
        if (getPageKeys().indexOf(nextKey) == null) {
            if (nextKey != null) {
                // A key that indexOf already finds is not added again, so reloading a page leaves
                // the map as it was.
                getPageKeys().putKey(requireNotNull(getPageKeys().getNextIndex(key!!)).toInt(), nextKey)
            }
        }

        return try {
            // A null body becomes an Error result rather than an empty page.
            val data = response.body() ?: throw IllegalArgumentException("Response body is null")

            // The "START" page has no previous page, and other pages take the key stored one slot
            // below their own.
            val prevKey = when (key) {
                "START" -> null
                else -> getPageKeys().getKey(getPageKeys().getPrevIndex(key!!))
            }

            PagingSource.LoadResult.Page(data = data, prevKey = prevKey, nextKey = nextKey)
        } catch (e: Throwable) {
            PagingSource.LoadResult.Error(e)
        }
    }
}
