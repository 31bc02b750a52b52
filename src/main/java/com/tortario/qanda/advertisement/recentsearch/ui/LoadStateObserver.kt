package com.tortario.qanda.advertisement.recentsearch.ui

import android.view.View
import f6.d_2
import f6.o_2

internal class LoadStateObserver(
    private val activity: RecentSearchActivity,
    private val adapter: RecentSearchAdapter
) : Function1<d_2, Unit> {
    /**
     * Maps paging load state onto the empty, loading and error views.
     */
    override fun invoke(loadState: d_2) {
        // Empty state needs both the flag on loadState.c and an adapter holding no items.
        activity.viewModel.emptyState.value = loadState.c.a && adapter.itemCount == 0

        activity.viewModel.loadingState.value = loadState.a is o_2.b_2

        activity.binding.error.root.visibility = if (loadState.a is o_2.a_2) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the content's layout space while the error view shows.
        activity.binding.content.visibility = if (loadState.a is o_2.a_2) View.INVISIBLE else View.VISIBLE
    }
}
