/*
 * Swipe-to-refresh reloads home data through the home view model, passing false to
 * requestHomeData.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HomeRefreshListener(
    val fragment: MainHomeFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.homeViewModel.requestHomeData(false)
    }
}
