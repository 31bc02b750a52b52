/*
 * Turns each page snapshot from the upstream feed flow into a snapshot of list items by passing
 * every content element through the view model's convertToItem. Each snapshot is then emitted
 * downstream unchanged in order.
 */
package com.tortario.qanda.community.ui.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.domain.community.model.Content
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedListFlowMap(
    private val upstream: Flow<PagingData<Content>>,
    private val viewModel: MainCommunityViewModel,
) : Flow<PagingData<ContentItem<out Content>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ContentItem<out Content>>>) {
        upstream.collect { pagingData ->
            val transformedData = pagingData.map { content ->
                viewModel.convertToItem(content)
            }
            // The emit happens inside the upstream collect, so a slow downstream collector
            // suspends the upstream one rather than dropping snapshots.
            collector.emit(transformedData)
        }
    }
}
