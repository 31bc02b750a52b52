/*
 * Gives the Pager a new paging source on each call, built from the view model's API and its
 * current query, so a changed query applies from the next refresh.
 */
package com.tortario.qanda.history.ui

import com.tortario.qanda.data.history.source.remote.StudentHistoryPagingSource

class HistoryPagingSourceFactory(
    private val viewModel: HistoryViewModel
) : () -> StudentHistoryPagingSource {

    override fun invoke(): StudentHistoryPagingSource =
        StudentHistoryPagingSource(viewModel.historyRestApi, viewModel.queryParam)
}
