/*
 * Maps the adapter's combined paging load states onto the view model's empty and loading flags and
 * onto the visibility of the error and content views.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal class LoadStateObserver(
    private val activity: RecentSearchActivity,
    private val adapter: RecentSearchAdapter
) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadState: CombinedLoadStates) {
        // The empty state needs both conditions, so a finished append with rows still present, or
        // an empty adapter still paging, leaves it false.
        activity.viewModel.emptyState.value = loadState.append.endOfPaginationReached && adapter.itemCount == 0

        activity.viewModel.loadingState.value = loadState.refresh is LoadState.Loading

        // A refresh error shows the error layout and makes the content INVISIBLE, which keeps its
        // space; any other refresh state reverses both.
        activity.binding.error.root.visibility = if (loadState.refresh is LoadState.Error) View.VISIBLE else View.GONE
        activity.binding.content.visibility = if (loadState.refresh is LoadState.Error) View.INVISIBLE else View.VISIBLE
    }
}
