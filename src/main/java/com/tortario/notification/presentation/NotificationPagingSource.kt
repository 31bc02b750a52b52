/*
 * Loads notification pages by cursor for the Paging library, keeping a map from page number to
 * cursor so each loaded page can report its previous and next keys. The sentinel "START" stands
 * for page 1, which is fetched without a cursor.
 */
package com.tortario.notification.presentation

import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.notification.model.NotificationData
import pagination.BasePagingSource
import pagination.PageKeyMap
import retrofit2.awaitResponse

class NotificationPagingSource(
    private val notificationRestApi: NotificationRestApi,
) : BasePagingSource<String, NotificationData>() {

    // Page 1 is the first page, requested without a cursor.
    override val pageKeys = PageKeyMap(hashMapOf(1 to "START"))

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotificationData> {
        // A null key means the initial load, which uses the "START" entry for page 1.
        val key = params.key ?: pageKeys.keyAt(1)
        return runCatching {
            if (key == "START") {
                notificationRestApi.getNotificationFlow()
            } else {
                notificationRestApi.getNotificationFlow(requireNotNull(key))
            }.awaitResponse()
        }.fold(
            onSuccess = { response ->
                var nextKey = parseNextKey(response)
                val responseBody = response.body()
                if (responseBody.isNullOrEmpty()) {
                    // An empty or missing body ends paging even if the response carried a cursor.
                    nextKey = null
                }

                if (pageKeys.findPage(nextKey) == null && nextKey != null) {
                    // Records each new cursor once, as the page after the current one: loading
                    // page 2 with a response cursor c3 stores 3 to c3, and a cursor that is
                    // already mapped is skipped.
                    val pageNum = pageKeys.pageOf(key)
                    pageKeys.put(requireNotNull(pageNum).toInt() + 1, nextKey)
                }

                runCatching {
                    // A null body becomes an error result, and the first page has no previous key.
                    LoadResult.Page(
                        data = response.body() ?: throw IllegalArgumentException("Response body is null"),
                        prevKey = if (key != "START") pageKeys.keyAt(pageKeys.previousPage(key)) else null,
                        nextKey = nextKey
                    )
                }.getOrElse { LoadResult.Error(it) }
            },
            onFailure = { throwable -> LoadResult.Error(throwable) }
        )
    }
}
