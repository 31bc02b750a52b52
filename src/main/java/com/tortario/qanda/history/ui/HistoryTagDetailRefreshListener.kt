/*
 * On swipe-to-refresh, asks the activity's adapter to reload and hides the spinner at once instead
 * of waiting for the load.
 */
package com.tortario.qanda.history.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HistoryTagDetailRefreshListener(
    private val activity: HistoryTagDetailActivity,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.adapter.refresh()
        activity.binding.refreshLayout.isRefreshing = false
    }
}
