/*
 * Loads study cards for one note ten at a time and carries the random seed the server returns from
 * page to page inside StudySourceKey. A refresh always restarts at page 0 without a seed, because
 * getRefreshKey returns null.
 */
package com.tortario.qanda.data.scrapnote.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.data.scrapnote.model.toStudyCardList
import com.tortario.qanda.domain.scrapnote.model.StudyCardList.StudyCardContent
import timber.log.Timber

class ScrapNoteStudyPagingSource(
    private val api: ScrapNoteRestApi,
    private val noteId: Long,
    private val mainReviewReasonId: Long?,
    private val sectionId: Long?,
    private val orderBy: String
) : PagingSource<StudySourceKey, StudyCardContent>() {

    override fun getRefreshKey(state: PagingState<StudySourceKey, StudyCardContent>): StudySourceKey? {
        return null
    }

    override suspend fun load(params: LoadParams<StudySourceKey>): LoadResult<StudySourceKey, StudyCardContent> {
        val pageKey = params.key?.page ?: 0
        val seedKey = params.key?.randomSeed
        // The previous key reuses the current seed, so paging backwards asks for the same seed as
        // paging forwards.
        val prevKey = if (pageKey == 0) null else StudySourceKey(seedKey, pageKey - 1)

        try {
            // A reason id of 0 means no filter.
            val reviewReasonId = if (mainReviewReasonId == 0L) null else mainReviewReasonId
            val response = api.getStudyCards(
                noteId,
                sectionId,
                orderBy,
                reviewReasonId,
                pageKey,
                10,
                seedKey
            )

            val nextKey = if (response.next) {
                // The next key takes its seed from this response, not from the request, so a first
                // load without a seed picks up the seed the server sent.
                StudySourceKey(response.seed, response.page.plus(1))
            } else null

            return LoadResult.Page(
                data = response.content.toStudyCardList(),
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            Timber.e(e)
            return LoadResult.Error(e)
        }
    }
}
