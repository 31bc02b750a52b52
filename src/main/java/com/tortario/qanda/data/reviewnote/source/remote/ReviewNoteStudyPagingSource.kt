/*
 * Pages one note's study cards, 10 at a time, using StudySourceKey. The first load has no key, so
 * it sends no seed. Each next key carries the seed from the response, so later pages request with
 * that same seed.
 */
package com.tortario.qanda.data.reviewNote.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.data.reviewNote.model.toStudyCardList
import com.tortario.qanda.domain.reviewNote.model.StudyCard
import timber.log.Timber

class ReviewNoteStudyPagingSource(
    private val api: ReviewNoteRestApi,
    private val noteId: Long,
    private val mainReviewReasonId: Long?,
    private val sectionId: Long?,
    private val orderBy: String
) : PagingSource<StudySourceKey, StudyCard>() {
    override suspend fun load(params: LoadParams<StudySourceKey>): LoadResult<StudySourceKey, StudyCard> {
        val page = params.key?.page ?: 0
        val randomSeed = params.key?.randomSeed
        // The previous key keeps the current seed so that paging backward uses the same seed.
        val prevKey = if (page == 0) null else StudySourceKey(randomSeed, page - 1)

        return try {
            // A mainReviewReasonId of 0 is sent as null, which drops the filter from the query.
            val response =
                api.getStudyCards(
                    noteId,
                    sectionId,
                    orderBy,
                    if (mainReviewReasonId == 0L) null else mainReviewReasonId,
                    page = page,
                    size = 10,
                    seed = randomSeed
                )
            LoadResult.Page(
                response.content.toStudyCardList(),
                prevKey,
                if (response.next) StudySourceKey(response.seed, response.page + 1) else null
            )
        } catch (ex: Exception) {
            Timber.d(ex)
            LoadResult.Error(ex)
        }
    }

    /**
     * A null key restarts from page 0 without a seed.
     */
    override fun getRefreshKey(state: PagingState<StudySourceKey, StudyCard>): StudySourceKey? {
        return null
    }
}
