/*
 * Feeds one teacher's review history to Paging, page by page, by turning each server cursor into a
 * numbered page. Page numbers and their cursors are kept in keySource, which starts with page 1
 * mapped to "START". Each load stores the cursor it receives under the next page number, so
 * prevKey can be looked up later. The teacher id is supplied per instance through the assisted
 * Factory.
 */
package com.tortario.qanda.data.teacher.source.remote

import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.qna.model.toShortQuestion
import com.tortario.qanda.domain.qna.model.ShortQuestion
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import retrofit2.awaitResponse

class ReviewedQuestionPagingSource @AssistedInject constructor(
    private val teacherRestApi: TeacherRestApi,
    @Assisted private val teacherId: Long
) : QandaPagingSource<String, ShortQuestion>() {
    @AssistedFactory
    interface Factory {
        fun create(teacherId: Long): ReviewedQuestionPagingSource
    }

    // Page 1 is keyed by the "START" marker, which requests the first page without a cursor.
    private val keySource = QandaPagingKeySource<String>(hashMapOf(1 to "START"))

    override fun getKeySource(): QandaPagingKeySource<String> = keySource

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ShortQuestion> {
        // A null key, as on the first load, falls back to the cursor stored for page 1.
        val page = params.key ?: keySource.getKey(1)
        val response = try {
            if (page == "START") {
                teacherRestApi.getTeacherReviewedQuestion(
                    id = teacherId
                ).awaitResponse()
            } else {
                teacherRestApi.getTeacherReviewedQuestion(
                    id = teacherId,
                    cursor = requireNotNull(page)
                ).awaitResponse()
            }
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        val data = response.body()
        var nextPage = response.getNextCursor()

        // A null or empty body ends paging even if the response still carries a cursor.
        if (data.isNullOrEmpty()) {
            nextPage = null
        }

        // Only unseen cursors are stored, so reloading a page does not register its successor
        // twice.
        if (keySource.findPage(nextPage) == null && nextPage != null) {
            keySource.putKey(
                page = requireNotNull(keySource.nextPage(page)),
                key = nextPage
            )
        }

        return try {
            LoadResult.Page(
                data = data?.map { it.toShortQuestion() } ?: throw IllegalArgumentException("Response body is null"),
                prevKey = if (page != "START") keySource.getKey(keySource.prevPage(page)) else null,
                nextKey = nextPage
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
