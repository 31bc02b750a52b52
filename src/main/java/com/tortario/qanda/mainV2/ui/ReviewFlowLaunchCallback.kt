/*
 * When called with review info, launches the in-app review flow through the activity's view model,
 * passing the activity.
 */
package com.tortario.qanda.mainV2.ui

import com.google.android.play.core.review.ReviewInfo

internal class ReviewFlowLaunchCallback(
    private val activity: MainActivity
) : (ReviewInfo) -> Unit {
    override fun invoke(info: ReviewInfo) {
        activity.mainViewModel.launchReviewFlow(activity)
    }
}
