/*
 * Wraps a flow of History pages so that each collection collects the upstream afresh through a new
 * HistoryListItemsCollector, which maps every page to list items.
 */
package com.tortario.qanda.history.ui

import androidx.paging.PagingData
import com.tortario.qanda.domain.history.model.History
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryListItemsFlow(
    private val upstream: Flow<PagingData<History>>
) : Flow<PagingData<HistoryListItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<HistoryListItem>>) {
        upstream.collect(HistoryListItemsCollector(collector))
    }
}
