/*
 * Handles the refuse and later buttons of the store review popup. Each press logs a button_click
 * event with the review type's API name and then moves the review popup state; only later also
 * saves the press time.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.ReviewType
import java.util.Date

class ReviewRefuseOrLaterClickListener(
    private val refuse: Boolean,
    private val activity: MainActivity,
    private val reviewType: ReviewType,
    private val reviewState: ReviewState,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // refuse is fixed at construction, so each of the two buttons needs its own instance.
        if (refuse) {
            activity.homeLogger.logFirebaseEvent(
                "button_click",
                "popup_name" to "popup_store_review",
                "value" to "refuse",
                "from" to reviewType.getApiName(),
            )
            activity.mainViewModel.updateReviewPopupState(ReviewState.REFUSED)
        } else {
            // A state already at REVIEWED_SECOND stays there, and any other state becomes
            // SHOW_SECOND.
            val newState =
                if (reviewState is ReviewState.REVIEWED_SECOND) {
                    ReviewState.REVIEWED_SECOND
                } else {
                    ReviewState.SHOW_SECOND
                }
            activity.homeLogger.logFirebaseEvent(
                "button_click",
                "popup_name" to "popup_store_review",
                "value" to "later",
                "from" to reviewType.getApiName(),
            )
            activity.mainViewModel.updateReviewPopupState(newState)
            // Stores this press as epoch milliseconds under review_later_time. The refuse path
            // writes no time.
            activity.localStore.putLong("review_later_time", Date().time, false)
        }
    }
}
