/*
 * On a swipe-to-refresh gesture, reloads the feed detail fragment and then requests a fresh banner
 * ad for the community post screen.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

class DetailFeedRefreshListener(private val detailFeedFragment: DetailFeedFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        detailFeedFragment.onRefresh()
        detailFeedFragment.viewModel.getBannerAd(ScreenName.COMMUNITY_POST)
    }
}
