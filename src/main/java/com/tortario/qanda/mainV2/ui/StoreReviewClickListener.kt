/*
 * Handles the review button of the store review popup. It logs the click, marks the state
 * REVIEWED, saves the press time, and then opens the app's store page.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.ReviewType
import java.util.Date

class StoreReviewClickListener(
    private val activity: MainActivity,
    private val reviewType: ReviewType,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        activity.homeLogger.logFirebaseEvent(
            "button_click",
            "popup_name" to "popup_store_review",
            "value" to "review",
            "from" to reviewType.getApiName(),
        )
        activity.mainViewModel.updateReviewPopupState(ReviewState.REVIEWED)
        activity.localStore.putLong("reviewed_time", Date().time, false)
        // A plain ACTION_VIEW on the store web address, opened by whatever app handles the link.
        // The state and the time are saved before this starts.
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.tortario.qanda")
            }
        activity.startActivity(intent)
    }
}
