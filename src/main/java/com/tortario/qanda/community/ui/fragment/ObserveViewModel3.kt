/*
 * Submits each paged feed to the adapter while the view is at least started; newer data cancels an
 * unfinished submit.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun FeedListFragment.observeFeeds() {
    viewModel.feeds.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { data ->
        feedAdapter?.submitData(data)
    }

}
