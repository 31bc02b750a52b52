/*
 * Collects the view model's paged feed for one query and hands each snapshot to the feed adapter,
 * but only while the fragment's view lifecycle is at least started.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.lifecycle.flowWithLifecycle
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun FeedListFragment.collectFeedList(
    query: MainCommunityViewModel.PostQuery
) {
    // catch sits upstream of flowWithLifecycle, so a failing feed flow goes to the handler and
    // ends quietly, and collectLatest cancels an unfinished submitData when a newer snapshot
    // arrives.
    viewModel.getFeedListFlow(query)
        .catch { error ->
            ExceptionHandler.handleException(
                requireContext(),
                error
            )
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .collectLatest { posts ->
            feedAdapter?.submitData(posts)
        }
}
