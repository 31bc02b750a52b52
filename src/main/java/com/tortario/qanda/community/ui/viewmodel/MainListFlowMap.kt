/*
 * Maps the main list's paged content into list items through the view model's convertToItem, one
 * downstream emission per upstream snapshot. The result is exposed as a flow of PagingData.
 */
package com.tortario.qanda.community.ui.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.domain.community.model.Content
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainListFlowMap(
    private val upstream: Flow<PagingData<Content>>,
    private val viewModel: MainCommunityViewModel,
) : Flow<PagingData<ContentItem<out Content>>> {
    /**
     * Conversion is attached with PagingData.map, so it runs on items only as the snapshot's pages
     * are loaded, not all at emit time.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<ContentItem<out Content>>>) {
        upstream.collect { pagingData ->
            val transformedData = pagingData.map { content ->
                viewModel.convertToItem(content)
            }
            collector.emit(transformedData)
        }
    }
}
