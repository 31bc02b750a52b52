/*
 * Loads a student's album history page by page from the question repository and flattens each page
 * into list items for a paged list. Page keys are integers starting at 1, and a failed repository
 * call becomes an error result rather than a thrown exception. The mutable lastDate field is
 * carried from one load to the next, so a date header is added only where isDifferentDay reports a
 * change from the last headed date, even across page boundaries.
 */
package com.tortario.qanda.presenetation.history.v2

import androidx.paging.PagingSource
import androidx.paging.PagingState

import albumhistory.StudentAlbumHistory
import albumhistory.StudentAlbumHistoryDateHeader

import dateutil.isDifferentDay

import history.AlbumHistoryItem

import kotlinx.coroutines.rx3.await

import repository.QuestionRepository

import java.util.Date

class StudentAlbumHistoryPagingSource(
    private val historyRepository: QuestionRepository,
    private val key: String,
    private val isSelectable: Boolean,
    private var lastDate: Date?
) : PagingSource<Int, AlbumHistoryItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AlbumHistoryItem> {
        // A null key means the first load or a refresh, because getRefreshKey returns null, so
        // both start from page 1.
        val nextPage = params.key ?: 1
        val response =
            runCatching { historyRepository.getStudentAlbumHistories(key, nextPage).await() }
                .getOrElse { return LoadResult.Error(it) }
        // Page 1 has no previous key. Page 3, for example, gets previous key 2 and takes its next
        // key from the response, and a null next key ends paging.
        return LoadResult.Page(
            convertToItems(response.items(), isSelectable),
            if (nextPage == 1) null else nextPage - 1,
            response.nextPage()
        )
    }

    override fun getRefreshKey(state: PagingState<Int, AlbumHistoryItem>): Int? {
        return null
    }

    // Inserts a date header (view type 0) before the first item of each new date; items get view type 1.
    private fun convertToItems(
        items: List<StudentAlbumHistory>?,
        isSelectable: Boolean
    ): List<AlbumHistoryItem> {
        return mutableListOf<AlbumHistoryItem>().apply {
            // A null item list yields an empty page.
            items?.forEach { item ->
                if (isDifferentDay(lastDate, item.date())) {
                    add(
                        StudentAlbumHistoryDateHeader(item.date())
                            .apply { setViewType(0) }
                    )
                    add(
                        item.apply {
                            setViewType(1)
                            setSelectable(isSelectable)
                        }
                    )
                    // lastDate only changes when a header is added, and the new value persists
                    // into the next load.
                    lastDate = item.date()
                } else {
                    add(
                        item.apply {
                            setViewType(1)
                            setSelectable(isSelectable)
                        }
                    )
                }
            }
        }
    }
}
