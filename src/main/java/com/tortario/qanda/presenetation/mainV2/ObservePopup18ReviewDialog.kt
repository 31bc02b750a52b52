/*
 * Builds and shows the store review popup from a review type, a review state and a reward coin
 * string. It first marks the recent popup as not dismissed and logs a popup_open event. It then
 * picks a title from the state and type, and returns without showing anything if none matches. The
 * Review listener classes handle the buttons, dismiss and cancel, using the activity, type and
 * state. Before showing, it clears the stored review popup state and records the current time as
 * reviewLaterTime.
 */
package com.tortario.qanda.presenetation.mainV2

import android.widget.ImageView
import app.core.main.presentation.popup.ReviewCancelListener
import app.core.main.presentation.popup.ReviewDismissListener
import app.core.main.presentation.popup.ReviewNegativeListener
import app.core.main.presentation.popup.ReviewPositiveListener
import app.core.review.ReviewStateFormatter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.baseapp.R as BaseR
import com.tortario.domain.entity.review.ReviewState
import com.tortario.domain.entity.review.ReviewType
import com.tortario.qanda.R
import java.util.Date

internal class ObservePopup18ReviewDialog(private val activity: MainActivity) : (Triple<ReviewType, ReviewState, String>) -> Unit {
    override fun invoke(it: Triple<ReviewType, ReviewState, String>) {
        val (type, state, rewardCoin) = it
        // Set to false before any title check, so the early return in the else branch has to set
        // it back to true.
        activity.viewModel.setRecentPopupDismissedState(false)
        with(activity) {
            BaseR.style.logEvent(
                homeFirebaseLogger.analytics,
                /* eventName = */ "popup_open",
                /* ...params = */
                "value" to "popup_store_review",
                "context" to ReviewStateFormatter.format(state),
                "from" to type.toReviewKey()
            )
            // True for both second-round states. It switches the negative button to the never
            // label and is passed to the negative listener.
            val isSecondShown =
                state is ReviewState.SHOW_SECOND || state is ReviewState.REVIEWED_SECOND
            val adb = MaterialAlertDialogBuilder(
                /* context = */ this,
                /* themeResId = */ R.style.Theme_Qanda_Main_Popup_Image_Bottom
            )
            // REVIEWED_SECOND is checked before the type. For example, a SEARCH type in the
            // REVIEWED_SECOND state gets the satisfy title, not the search title.
            when {
                state is ReviewState.REVIEWED_SECOND -> adb.setTitle(R.string.review_popup_satisfy)
                type is ReviewType.SEARCH -> adb.setTitle(R.string.review_popup_search)
                type is ReviewType.QUESTION -> adb.setTitle(R.string.review_popup_question)
                type is ReviewType.TIMER -> adb.setTitle(R.string.review_popup_timer)
                type is ReviewType.COIN_MISSION -> adb.setTitle(R.string.review_popup_coin_mission)
                type is ReviewType.CALCUL -> adb.setTitle(R.string.review_popup_calcul)
                else -> {
                    // No title fits this type, so the dismissed flag is restored and the method
                    // returns. Nothing below runs, including the store updates.
                    viewModel.setRecentPopupDismissedState(true)
                    return
                }
            }
            adb.setMessage(
                if (state is ReviewState.REVIEWED_SECOND) {
                    // rewardCoin fills the format placeholder only in the REVIEWED_SECOND case.
                    String.format(getString(R.string.review_popup_coin), rewardCoin)
                } else {
                    getString(R.string.review_popup_content)
                }
            ).setPositiveButton(
                R.string.review_popup_go,
                ReviewPositiveListener(this, type)
            ).setNegativeButton(
                if (isSecondShown) R.string.review_popup_never else R.string.review_popup_later,
                ReviewNegativeListener(isSecondShown, this, type, state)
            )
                .setOnDismissListener(ReviewDismissListener(this))
                .setOnCancelListener(ReviewCancelListener(this, state))
                .setView(
                    /* view = */ ImageView(activity).apply {
                        setImageResource(R.drawable.review_popup_piko)
                    },
                )
            // The stored review state is reset only after a title was chosen, so only when the
            // dialog is going to be shown.
            localStore.clearAllReviewPopupState()
            localStore.reviewLaterTime = Date().time
            adb.show()
        }
    }
}
