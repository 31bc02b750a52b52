/*
 * Loads one teacher's reviewed questions page by page for the Paging library, keyed by string
 * cursors. Each load calls TeacherRestApi, takes the next cursor from the response and records new
 * cursors in pageKeys against the current key's page. Later loads read pageKeys back to build the
 * previous key. The sentinel "START" stands for the first page.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.core.data.common.paging.BasePagingSource
import app.core.data.common.paging.PageKeys
import app.core.domain.model.review.ReviewedQuestion
import com.tortario.qanda.data.account.network.TeacherRestApi
import retrofit2.awaitResponse

class ReviewedQuestionPagingSource(
    private val teacherRestApi: TeacherRestApi,
    private var teacherId: Int
) : BasePagingSource<String, ReviewedQuestion>() {

    private val pageKeys = PageKeys(
        hashMapOf(
            1 to "START"
        )
    )

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ReviewedQuestion> {
        // A null key marks the first load and falls back to the key stored for page 1, "START".
        // For that key the API is called with page = null instead of a cursor.
        val page = params.key ?: pageKeys.keyMap[1]
        val response = try {
            if (page == "START") {
                teacherRestApi.getTeacherReviewedQuestionFlow(teacherId, page = null).awaitResponse()
            } else {
                teacherRestApi.getTeacherReviewedQuestionFlow(teacherId, requireNotNull(page)).awaitResponse()
            }
        } catch (t: Throwable) {
            return LoadResult.Error(t)
        }
        // An empty page ends the list, so it gets no next key
        val next = response.extractNextKey()
            .let { if (response.body().isNullOrEmpty()) null else it }
            .also {
                // Only a non-null cursor that pageKeys does not already hold is recorded.
                // requireNotNull throws here, outside both catches, if the current key has no page
                // entry.
                if (pageKeys.findPage(it) == null && it != null) {
                    pageKeys.record(requireNotNull(pageKeys.pageOrNull(page)), it)
                }
            }

        return try {
            // A null body is turned into a LoadResult.Error by the catch below.
            val data = response.body() ?: throw IllegalArgumentException("Response body is null")
            val prev = if (page == "START") null else pageKeys.keyOf(pageKeys.pageOf(page))
            LoadResult.Page(data, prev, next)
        } catch (t: Throwable) {
            LoadResult.Error(t)
        }
    }

    override fun getRefreshKey() = pageKeys
}
