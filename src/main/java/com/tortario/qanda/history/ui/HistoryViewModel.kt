package com.tortario.qanda.history.ui

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.baseapp.notification.NotificationActionExecutor
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.history.source.remote.HistoryRestApi
import com.tortario.qanda.domain.history.model.QueryParam
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class HistoryViewModel @Inject constructor(
    val historyRestApi: HistoryRestApi,
    val notificationActionExecutor: NotificationActionExecutor
) : BaseViewModelV2() {

    var hasLoaded: Boolean = false

    /**
     * Each call builds a new Pager, so every returned flow keeps its own paging state. Pages hold
     * 20 items and show no placeholders.
     */
    fun loadHistoryListItems(): Flow<PagingData<HistoryListItem>> =
        HistoryListItemsFlow(
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = HistoryPagingSourceFactory(this)
            ).flow
        )

    /**
     * The paging source factory reads this each time it builds a source, so a change takes effect
     * on the next refresh.
     */
    var queryParam = QueryParam()
        private set
}
