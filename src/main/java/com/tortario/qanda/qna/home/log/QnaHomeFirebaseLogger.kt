package com.tortario.qanda.qna.home.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

/**
 * Firebase events of the QnA home: the screen loaded, a banner shown or tapped, an answered
 * question tapped.
 */
class QnaHomeFirebaseLogger @Inject constructor(
    @FirebaseEvent private val tracker: Tracker,
) {
    fun logHomeLoaded(source: String) {
        tracker.logEventPairs("qna_home_view", "source" to source)
    }

    fun logBannerImpression(bannerKey: String) {
        tracker.logEventPairs("qna_home_banner_view", "banner_key" to bannerKey)
    }

    fun logBannerClick(bannerKey: String) {
        tracker.logEventPairs("qna_home_banner_click", "banner_key" to bannerKey)
    }

    fun logReviewClick() {
        tracker.logEventPairs("qna_home_review_click")
    }
}
