package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import com.tortario.qanda.domain.review.model.ReviewState
import java.util.Date

class ReviewCancelListener(
    private val activity: MainActivity,
    private val reviewState: ReviewState,
) : DialogInterface.OnCancelListener {
    /**
     * A cancel, by back press or outside tap, is handled like "later", and the review popup flags
     * are also cleared.
     */
    override fun onCancel(dialog: DialogInterface) {
        activity.localStore.resetReviewPopups()
        val newState =
            if (reviewState is ReviewState.REVIEWED_SECOND) {
                ReviewState.REVIEWED_SECOND
            } else {
                ReviewState.SHOW_SECOND
            }
        activity.mainViewModel.updateReviewPopupState(newState)
        activity.localStore.putLong("review_later_time", Date().time, false)
    }
}
