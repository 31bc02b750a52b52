/*
 * Loads ranked teachers page by page for the Paging library with string cursors. The cursor comes
 * from the load key, or from index 1 of the page key map on the first load, and is passed to the
 * REST API along with lastId. The next cursor from the response is saved at the following index,
 * which lets later pages resolve their previous key. Thrown errors and a null body turn into error
 * results.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource
import app.core.common.data.paging.BasePagingSource
import app.core.common.data.paging.PageKeyMap
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.qanda.data.account.network.RankTeacherRestApi
import retrofit2.awaitResponse

/**
 * When lastId is null, an empty string is sent in its place.
 */
class RankingTeacherPagingSource(private val rankTeacherRestApi: RankTeacherRestApi, private val lastId: String?) : BasePagingSource<String, TeacherInfo>() {

    // The first page is always registered under index 1 with the "START" key.
    private val pageKeys = PageKeyMap<String>(HashMap<Int, String>().apply { put(1, "START") })


    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, TeacherInfo> {
        val position = params.key ?: pageKeys.keys[1]
        val apiResponse = try {
            // The START page is fetched without a cursor argument.
            if (position == "START") {
                rankTeacherRestApi.getRankingTeacherFlowList(lastId ?: "").awaitResponse()
            } else {
                rankTeacherRestApi.getRankingTeacherFlowList(lastId ?: "", requireNotNull(position)).awaitResponse()
            }
        } catch (e: Throwable) {
            return PagingSource.LoadResult.Error<String, TeacherInfo>(e)
        }

        var nextKey = getNextKey(apiResponse)
        // No items, or no body, means there is no next page.
        if (apiResponse.body().isNullOrEmpty()) {
            nextKey = null
        }
        if (pageKeys.getIndex(nextKey) == null && nextKey != null) {
            // Records the cursor at the index after the current position; a cursor already in the
            // map is skipped.
            pageKeys.putNextKey(requireNotNull(pageKeys.indexOf(position)).toInt(), nextKey)
        }
        return try {
            PagingSource.LoadResult.Page<String, TeacherInfo>(
                apiResponse.body() ?: throw IllegalArgumentException("Response body is null"),
                if (position == "START") {
                    null
                } else {
                    // Other pages get their previous key from the index just before their own.
                    pageKeys.getKey(pageKeys.previousIndex(position))
                },
                nextKey
            )

        } catch (e: Throwable) {
            // This also catches the exception raised when the body is null.
            PagingSource.LoadResult.Error<String, TeacherInfo>(e)
        }
    }
    override fun getPageKeyMap(): PageKeyMap<String> {
        return pageKeys
    }

}
