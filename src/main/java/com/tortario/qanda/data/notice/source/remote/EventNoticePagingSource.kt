/*
 * Loads pages of the student's event notices for Paging and logs failures and responses with
 * Timber. The START key requests the first page without a cursor, and later keys are cursors from
 * earlier responses. Each new cursor is stored by page number so that prevKey can be found.
 */
package com.tortario.qanda.data.notice.source.remote

import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.notice.model.EventNotice
import retrofit2.awaitResponse

class EventNoticePagingSource(private val noticeEventRestApi: NoticeEventRestApi) :
    QandaPagingSource<String, EventNotice>() {
    private val pagingKeySource = QandaPagingKeySource<String>(hashMapOf(1 to "START"))

    override fun getKeySource(): QandaPagingKeySource<String> = pagingKeySource

    override suspend fun load(params: LoadParams<String>): LoadResult<String, EventNotice> {
        // With no key, the page-1 key seeded as START is used, so the first request is made
        // without a cursor.
        val pageNumber = params.key ?: pagingKeySource.getKey(1)
        val response = try {
            if (pageNumber == "START") {
                noticeEventRestApi.getStudentEventNotices().awaitResponse()
            } else {
                noticeEventRestApi.getStudentEventNotices(requireNotNull(pageNumber)).awaitResponse()
            }
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
            return LoadResult.Error(e)
        }

        // nextCursor는 다음 페이지 정보와 함께 제공됩니다.
        val cursor = response.getNextCursor()
        timber.log.Timber.d("nextCursor: $cursor")
        timber.log.Timber.d("nextCursor: ${response.body()}")
        // 빈 페이지면 더 불러올 페이지가 없습니다.
        val nextCursor = cursor.takeIf { !response.body().isNullOrEmpty() }

        // page가 저장되어있는지 체크
        val nextPage = pagingKeySource.findPage(nextCursor)
        // An empty or null body nulls the cursor, so nothing is stored and a null nextKey ends
        // paging; otherwise the new cursor is stored under the next page number.
        if (nextPage == null && nextCursor != null) {
            val page =
                requireNotNull(pagingKeySource.nextPage(pageNumber))
            pagingKeySource.putKey(page, nextCursor)
        }

        return try {
            // A null body throws inside this try and is returned as an error result, and the START
            // page gets no prevKey.
            LoadResult.Page(
                data = requireNotNull(response.body()) { "Response body is null" },
                prevKey = if (pageNumber == "START") null else pagingKeySource.getKey(
                    pagingKeySource.prevPage(
                        pageNumber
                    )
                ),
                nextKey = nextCursor
            )
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
            LoadResult.Error(e)
        }
    }
}
