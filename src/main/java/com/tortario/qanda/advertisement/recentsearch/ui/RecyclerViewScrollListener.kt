package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.ThrottleTrackingBus

/**
 * Posts visible-range events for the list while scrolling, but not while a search is active.
 */
class RecyclerViewScrollListener(
    private val activity: RecentSearchActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!activity.viewModel.searchActive) {
            val layoutManager = recyclerView.layoutManager
            // Other layout manager types post nothing.
            if (layoutManager is LinearLayoutManager) {
                // Reports the currently visible item range to the tracking bus
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                // -1 marks that no completely visible row was found, so the range still gets posted
                // with lastPos -1.
                val lastPos = layoutManager.findLastCompletelyVisibleItemPosition()
                // Without a tracking bus the event is dropped.
                activity.visibilityTrackingBus?.postViewEvent(
                    ThrottleTrackingBus.VisibleState(firstCompletelyVisible = firstVisible, lastCompletelyVisible = lastPos)
                )
            }
        }
    }
}
