/*
 * Swipe to refresh reloads the activity's feed adapter and hides the spinner at once, without
 * waiting for the reload.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MyFeedListRefreshListener(private val activity: MyFeedListActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.apply {
            feedAdapter.refresh()
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

}
