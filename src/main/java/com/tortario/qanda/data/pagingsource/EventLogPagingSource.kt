/*
 * Pages the student's event application logs by a string cursor, in the same way as the D-day
 * source. "START" marks the first load, each new next cursor is stored in a KeyStore, and an empty
 * body ends paging.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.core.common.paging.source.KeyStore
import app.core.common.paging.source.KeyedPagingSource
import com.tortario.domain.entity.EventApplyLog
import com.tortario.qanda.data.network.NoticeEventRestApi
import retrofit2.awaitResponse

class EventLogPagingSource(
    private val noticeEventRestApi: NoticeEventRestApi
) : KeyedPagingSource<String, EventApplyLog>() {

    override val keyStore: KeyStore<String> = KeyStore(HashMap<Int, String>().apply { put(1, "START") })

    override suspend fun load(params: LoadParams<String>): LoadResult<String, EventApplyLog> {
        val key = params.key ?: keyStore.keyMap[1]

        return runCatching {
            if (key == "START") {
                // The first request goes out with no cursor argument at all.
                noticeEventRestApi.getStudentEventLogsFlow().awaitResponse()
            } else {
                // A null key throws here, inside runCatching, so it ends as a LoadResult.Error.
                noticeEventRestApi.getStudentEventLogsFlow(requireNotNull(key)).awaitResponse()
            }
        }.fold(
            onSuccess = { response ->
                var nextKey = response.getNextKey()
                if (response.body().isNullOrEmpty()) nextKey = null

                if (keyStore.get(nextKey) == null && nextKey != null) {
                    keyStore.put(requireNotNull(keyStore.findIndex(key)), nextKey)
                }

                runCatching {
                    // A null body fails this check and becomes a LoadResult.Error instead of a
                    // crash.
                    val items = requireNotNull(response.body()) { "Response body is null" }
                    LoadResult.Page(items, if (key == "START") null else keyStore.keyFor(keyStore.indexFor(key)), nextKey)
                }.getOrElse { LoadResult.Error(it) }
            },
            onFailure = { LoadResult.Error(it) }
        )
    }
}
