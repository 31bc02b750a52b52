/*
 * On a swipe-to-refresh gesture, reloads the answer detail fragment and then requests a new banner
 * ad for the post comment screen.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

class DetailAnswerRefreshListener(private val detailAnswerFragment: DetailAnswerFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        detailAnswerFragment.onRefresh()
        detailAnswerFragment.viewModel.getBannerAd(ScreenName.COMMUNITY_POST_COMMENT)
    }
}
