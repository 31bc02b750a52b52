/*
 * Pushes each main-post paging snapshot into the feed adapter, without lifecycle gating.
 */
package com.tortario.qanda.community.ui.fragment

import kotlinx.coroutines.flow.collectLatest

internal suspend fun FeedListFragment.observePagingData() {
    viewModel.mainPostFlow.collectLatest { posts ->
        feedAdapter?.submitData(posts)
    }
}
