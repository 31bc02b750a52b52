/*
 * Builds a paged history stream for the screen. A Pager loads pages of ten through
 * StudentHistoryPagingSource, which uses HistoryRestApi and the given QueryParam. Each loaded item
 * becomes a History: either wrapping the item itself, or holding a formatted date label, depending
 * on whether it falls on the given day.
 */
package com.tortario.qanda.presenetation.history

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.map
import com.tortario.domain.QueryParam
import com.tortario.qanda.data.network.HistoryRestApi
import com.tortario.qanda.data.pagingsource.StudentHistoryPagingSource
import core.common.app.presentation.history.History
import core.common.util.DateFormatter
import java.util.Date

class HistoryViewModel(
        private val historyRestApi: HistoryRestApi,
        private val context: Application
) : ViewModel() {

    var queryParam : QueryParam = QueryParam()

    fun loadHistories(date: Date?, queryParam: QueryParam): LiveData<PagingData<History>> {
        // Each call builds a separate Pager and cache, so calling again restarts from the first
        // page. With a null initialKey, the paging source chooses its own first key. cachedIn
        // keeps loaded pages for the ViewModel's lifetime.
        val hmm = Pager(
                PagingConfig(pageSize = 10),
                initialKey = null,
                pagingSourceFactory = {
                    // Each new source reads the filter passed to this call
                    StudentHistoryPagingSource(historyRestApi, queryParam)
                }
        ).liveData
                .map { pagingData ->
                    pagingData.map { item ->
                        if (DateFormatter.isSameDay(date, item.date)) {
                            // Only an item on the same day as date keeps its own data. Any other
                            // item is replaced by a History built from its date text alone.
                            History(item)
                        } else {
                            History(DateFormatter.formatDate(context, item.date))
                        }
                    }
                }
                .cachedIn(viewModelScope)
        return hmm
    }
}
