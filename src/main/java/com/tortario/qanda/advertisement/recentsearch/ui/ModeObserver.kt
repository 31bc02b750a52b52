/*
 * Applies a new search mode to the screen. It stops list scrolling, has the view model recompute
 * whether any items are selected from the adapter's current snapshot, then sets the toolbar icon,
 * the adapter mode and the delete controls for that mode, and finally rebuilds the options menu.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.ads.R
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.domain.advertisement.recentsearch.model.Payload
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode

internal class ModeObserver(
    private val activity: RecentSearchActivity
) : Function1<RecentSearchMode?, Unit> {
    override fun invoke(mode: RecentSearchMode?) {
        activity.binding.recentSearchList.stopScroll()
        activity.viewModel.updateHasSelectedItems(activity.recentSearchAdapter.snapshot())

        // A null mode throws IllegalArgumentException here, after the scroll stop and the
        // selection update have already run.
        val searchMode = requireNotNull(mode)
        if (searchMode is RecentSearchMode.Normal) {
            // Normal mode restores the month text from the date selector's current selection only
            // when a selection with a month exists.
            activity.dateSelectViewModelLazy.value.selectedMonth.value?.first
                ?.month?.let { activity.viewModel.monthString.value = it }
            activity.supportActionBar?.setHomeAsUpIndicator(
                com.tortario.qanda.baseapp.R.drawable.ic_back
            )

            RecentSearchActivity.applyModeToAdapter(activity, RecentSearchMode.Normal)
        } else if (searchMode is RecentSearchMode.Delete) {
            // Delete mode with the All payload changes no views here; only UnCheck resets the
            // screen to delete mode with nothing selected, a close icon, a fully opaque visible
            // subtitle and the plain delete label.
            if (searchMode.payload == Payload.UnCheck) {
                activity.supportActionBar?.setHomeAsUpIndicator(
                    com.tortario.qanda.baseapp.R.drawable.ic_close
                )
                RecentSearchActivity.applyModeToAdapter(activity, RecentSearchMode.Delete(Payload.UnCheck))

                activity.binding.subtitleText.alpha = 1f
                activity.binding.subtitleText.show()
                activity.viewModel.allSelected.value = false
                activity.binding.submitButton.setText(R.string.recent_search_delete)
            }
        }
        activity.invalidateOptionsMenu()
    }
}
