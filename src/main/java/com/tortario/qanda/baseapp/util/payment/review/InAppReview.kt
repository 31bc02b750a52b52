/*
 * Contract for the in-app review prompt: check whether it is enabled, count entry points, obtain a
 * ReviewInfo, then launch the flow.
 */
package com.tortario.qanda.baseapp.util.payment.review

import com.google.android.play.core.review.ReviewInfo
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.review.usecase.ReviewEntryCount

interface InAppReview {
    fun isInAppReviewEnabled(): Boolean
    fun increaseEntryPoint(entryPoint: ReviewEntryCount)
    fun initManager(block: (ReviewInfo) -> Unit)
    fun launchReviewFlow(activity: BaseActivity)
}
