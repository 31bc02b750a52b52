/*
 * Loads a tag's album history page by page from the repository and turns each page into the
 * adapter's list form. Entries are stamped as type 1, and a type 0 date header is inserted
 * wherever the day changes. lastDate carries the last seen day across pages, so a page that
 * continues the same day gets no repeated header. Loaded lists go to the attached view.
 */
package com.tortario.qanda.presenetation.history.v2

import common.app.base.paging.getPageList
import common.app.base.presenter.BasePresenter
import common.app.domain.entity.ContentItem
import common.app.domain.entity.history.AlbumTagItem
import common.app.domain.entity.history.DateHeaderItem
import common.app.domain.repository.HistoryRepository
import common.app.ui.presentation.history.album.HistoryAlbumTagView
import common.app.util.isDifferentDay

import java.util.Date

class HistoryAlbumTagPresenter(
    private val historyRepository: HistoryRepository
) : BasePresenter {

    var view: HistoryAlbumTagView? = null

    override fun detach() {
        super.detach()
        view = null
    }


    fun loadHistoryAlbum(
        tag: String?,
        showStudentAnswered: Boolean,
        showProgressBar: () -> Unit,
        hideProgressBar: () -> Unit
    ) {
        // This is cleared before the tag check, so a new load never inherits the previous load's
        // day.
        lastDate = null

        // A null tag means nothing is requested and the view is never called.
        if (tag == null) return

        // Page 1 is fetched first and reports 2 as the next key, and each later page n reports n +
        // 1.
        getPageList<ContentItem>(
            { loadInitial ->
                historyRepository.getStudentAlbumHistories(tag, 1)
                    .subscribe({ histories ->
                        loadInitial.onResult(
                            insertDateHeaders(histories.items, showStudentAnswered),
                            null,
                            2
                        )
                    }, { })
            },
            { page, loadAfter ->
                historyRepository.getStudentAlbumHistories(tag, page)
                    .subscribe({ histories ->
                        loadAfter.onResult(
                            insertDateHeaders(histories.items, showStudentAnswered),
                            page + 1
                        )
                    }, { })
            },
            {
                // After detach, view is null, so results that arrive later reach no view.
                view?.showHistoryAlbum(it)
                view?.onHistoryAlbumLoaded()
            },
            null,
            showProgressBar,
            hideProgressBar
        )

    }

    var lastDate: Date? = null

    // Puts a date header (type 0) before the first album entry (type 1) of each new day.
    private fun insertDateHeaders(
        albumList: List<AlbumTagItem>?,
        showStudentAnswered: Boolean
    ): List<ContentItem> {

        val result = arrayListOf<ContentItem>()

        albumList?.forEach {
            // For example, entries from Monday 9:00, Monday 15:00 and Tuesday give: header Monday,
            // entry, entry, header Tuesday, entry.
            if (isDifferentDay(lastDate, it.date)) {
                lastDate = (it.date)
                result.add(DateHeaderItem(it.date).apply { type = 0 })
                result.add(
                    it.apply {
                        type = 1
                        this.showStudentAnswered = showStudentAnswered
                    }
                )
            } else {
                result.add(
                    it.apply {
                        type = 1
                        this.showStudentAnswered = showStudentAnswered
                    }
                )
            }
        }

        return result

    }
}
