/*
 * Loads liked teachers page by page for the Paging library, keyed by string cursors. Each load
 * picks a cursor, calls the REST API, takes the next cursor from the response and stores it in the
 * page key map at the index after the current one, so a later load can look up its previous key.
 * Request failures and a null body become error results rather than exceptions.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource
import app.core.common.data.paging.BasePagingSource
import app.core.common.data.paging.PageKeyMap
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.qanda.data.account.network.SelectTeacherRestApi
import retrofit2.awaitResponse

/**
 * lastId is sent with every request, as an empty string when it is null.
 */
class LikeTeacherPagingSource(private val selectTeacherRestApi: SelectTeacherRestApi, private val lastId: String?) : BasePagingSource<String, TeacherInfo>() {

    // The first page is always registered under index 1 with the "START" key.
    private val pageKeys = PageKeyMap<String>(HashMap<Int, String>().apply { put(1, "START") })


    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, TeacherInfo> {
        // A null key means the initial load, so the cursor stored at index 1 is used.
        val position = params.key ?: pageKeys.keys[1]
        val apiResponse = try {
            if (position == "START") {
                selectTeacherRestApi.getLikeTeacherFlowList(lastId ?: "").awaitResponse()
            } else {
                selectTeacherRestApi.getLikeTeacherFlowList(lastId ?: "", requireNotNull(position)).awaitResponse()
            }
        } catch (e: Throwable) {
            return PagingSource.LoadResult.Error<String, TeacherInfo>(e)
        }

        var nextKey = getNextKey(apiResponse)
        // A null or empty body ends paging, whatever getNextKey returned.
        if (apiResponse.body().isNullOrEmpty()) {
            nextKey = null
        }

        if (pageKeys.getIndex(nextKey) == null && nextKey != null) {
            // Each new cursor is stored only once, and the current position must already be in the
            // map.
            pageKeys.putNextKey(requireNotNull(pageKeys.indexOf(position)).toInt(), nextKey)
        }

        return try {
            PagingSource.LoadResult.Page<String, TeacherInfo>(
                apiResponse.body() ?: throw IllegalArgumentException("Response body is null"),
                if (position == "START") {
                    null
                } else {
                    pageKeys.getKey(pageKeys.previousIndex(position))
                },
                nextKey
            )

        } catch (e: Throwable) {
            PagingSource.LoadResult.Error<String, TeacherInfo>(e)
        }
    }
    override fun getPageKeyMap(): PageKeyMap<String> {
        return pageKeys
    }

}
