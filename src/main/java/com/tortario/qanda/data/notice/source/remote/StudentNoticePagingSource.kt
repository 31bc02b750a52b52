/*
 * Loads pages of student notices over Retrofit for the Paging library and converts between page
 * numbers and server cursors. The key source starts with page 1 mapped to "START". Each successful
 * load stores the response's next cursor under the following page number, so a later load can look
 * up its previous key. Errors from the call, or a null body, are logged and returned as
 * LoadResult.Error.
 */
package com.tortario.qanda.data.notice.source.remote

import androidx.paging.PagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.notice.model.Notice
import logging.Logger
import retrofit2.awaitResponse

class StudentNoticePagingSource(
    private val noticeEventRestApi: NoticeEventRestApi,
) : QandaPagingSource<String, Notice>() {

    private val keySource = QandaPagingKeySource<String>(hashMapOf(1 to "START"))

    override fun getKeySource(): QandaPagingKeySource<String> = keySource

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Notice> {
        // With no key, the first load uses page 1's "START" marker, which selects the call without
        // a cursor.
        val currentPageKey = params.key ?: keySource.getKey(1)
        val response = try {
            if (currentPageKey == "START")
                noticeEventRestApi.getStudentNoticesFlow().awaitResponse()
            else
                noticeEventRestApi.getStudentNoticesFlow(requireNotNull(currentPageKey)).awaitResponse()
        } catch (e: Throwable) {
            Logger.d(e)
            return LoadResult.Error(e)
        }
        var nextCursor = response.getNextCursor()
        // An empty body ends paging, so nextKey becomes null even if the server sent a cursor.
        if (response.body().orEmpty().isEmpty()) {
            nextCursor = null
        }
        // Only cursors not yet stored are added, so reloading a page does not register the same
        // cursor twice.
        if (keySource.findPage(nextCursor) == null && nextCursor != null) {
            val nextPage = requireNotNull(keySource.nextPage(currentPageKey))
            keySource.putKey(nextPage.toInt(), nextCursor)
        }

        return try {
            // prevKey is null on the first page; otherwise it is the cursor stored for the page
            // before the current one.
            LoadResult.Page(
                data = requireNotNull(response.body()) { "Response body is null" },
                prevKey = if (currentPageKey == "START") null else keySource.getKey(
                    keySource.prevPage(currentPageKey)
                ),
                nextKey = nextCursor
            )
        } catch (e: Throwable) {
            Logger.d(e)
            LoadResult.Error(e)
        }
    }
}
