/*
 * Loads pages of event notices from NoticeEventRestApi for the Paging library, using string cursor
 * keys. The first load uses the START marker and calls the API with no cursor; later loads pass
 * the cursor. Each new next-page cursor goes into a PagingKeyStore that prevKey lookups read and
 * keyStore exposes.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.shared.data.paging.base.BasePagingSource
import app.shared.data.paging.base.PagingKeyStore
import com.tortario.domain.entity.EventNotice
import com.tortario.qanda.data.network.NoticeEventRestApi
import retrofit2.awaitResponse

class EventNoticePagingSource(
    private val noticeEventRestApi: NoticeEventRestApi,
) : BasePagingSource<String, EventNotice>() {

    private val keys = PagingKeyStore<String>(hashMapOf(1 to "START"))

    override suspend fun load(params: LoadParams<String>): LoadResult<String, EventNotice> {
        // A null key, as on the first load or a refresh, falls back to entry 1, which starts as
        // START.
        val key = params.key ?: keys.keyMap[1]

        val result = runCatching {
            if (key == "START") {
                noticeEventRestApi.getStudentEventNoticesFlow().awaitResponse()
            } else {
                noticeEventRestApi.getStudentEventNoticesFlow(requireNotNull(key)).awaitResponse()
            }
        }
        // Any exception thrown by the call, such as a network failure, makes load return an Error
        // result straight away.
        val response = result.getOrElse { return LoadResult.Error(it) }

        var nextKey = nextKeyOf(response)
        // A null or empty body ends forward paging, whatever cursor nextKeyOf found.
        if (response.body().isNullOrEmpty()) nextKey = null

        if (keys.find(nextKey) == null && nextKey != null) {
            // requireNotNull throws here, outside any runCatching, if the store has no id for the
            // current key.
            keys.store(requireNotNull(keys.idOf(key)).toInt(), nextKey)
        }

        return runCatching {
            // A null body becomes an Error result, not an empty page.
            val data = response.body() ?: throw IllegalArgumentException("Response body is null")
            LoadResult.Page(
                data = data,
                prevKey = if (key == "START") null else keys.keyAt(keys.position(key)),
                nextKey = nextKey
            )
        }.getOrElse { LoadResult.Error(it) }
    }

    /**
     * Returns the same store instance that load writes to.
     */
    override fun keyStore(): PagingKeyStore<String> {
        return keys
    }
}
