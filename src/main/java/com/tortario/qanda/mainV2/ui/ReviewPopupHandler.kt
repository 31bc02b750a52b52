/*
 * Shows the review request dialog for a triple of review type, review state and user name. Each
 * call holds other popups back, then builds a themed alert whose title comes from the state or
 * type, whose message names the user after a second review, and whose buttons and dismiss and
 * cancel listeners receive the activity, type and state. Before the dialog shows, the stored
 * review popup flags are cleared and the current time is saved. A type with no title shows
 * nothing.
 */
package com.tortario.qanda.mainV2.ui

import android.widget.ImageView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.ReviewType
import java.util.Date

class ReviewPopupHandler(private val activity: MainActivity)
    : (Triple<ReviewType, ReviewState, String>) -> Unit {
    override fun invoke(parameters: Triple<ReviewType, ReviewState, String>) {
        val (type, state, userName) = parameters

        activity.mainViewModel.setPopupSuppressed(true)

        // True for both second-round states; it picks the negative button label and tells the
        // refuse listener which round this is.
        val isSecond = (state is ReviewState.SHOW_SECOND || state is ReviewState.REVIEWED_SECOND)
        MaterialAlertDialogBuilder(activity, R.style.ReviewDialogTheme)
            .apply {
                // Order matters: REVIEWED_SECOND is checked before any type, so a SEARCH review in
                // that state gets the congratulation title, not the answer title.
                setTitle(when {
                    state is ReviewState.REVIEWED_SECOND -> R.string.review_congrat_title
                    type is ReviewType.SEARCH -> R.string.review_answer_title
                    type is ReviewType.QUESTION -> R.string.review_question_title
                    type is ReviewType.TIMER -> R.string.review_timer_title
                    type is ReviewType.COIN_MISSION -> R.string.review_coin_title
                    type is ReviewType.CALCUL -> R.string.review_calcul_title
                    else -> {
                        // An unmatched type lets other popups through again, and the return leaves
                        // invoke, because apply is inline. So no dialog shows and localStore is
                        // left untouched.
                        activity.mainViewModel.setPopupSuppressed(false)
                        return
                    }
                })
                setMessage(
                    if (state is ReviewState.REVIEWED_SECOND) {
                        // The coin message is a format string filled with userName; every other
                        // state uses the plain content text, which ignores the name.
                        String.format(activity.getString(R.string.review_popup_coin), userName)
                    } else {
                        activity.getString(R.string.review_popup_content)
                    }
                )

                setPositiveButton(R.string.review_positive, StoreReviewClickListener(activity, type))
                // The second round shows review_second_negative and the first review_negative, and
                // one listener handles both, told apart by isSecond.
                setNegativeButton(
                    if (isSecond) R.string.review_second_negative else R.string.review_negative,
                    ReviewRefuseOrLaterClickListener(isSecond, activity, type, state)
                )
                setOnDismissListener(MainDialogDismissListener(activity))
                // Cancel and dismiss are separate hooks: a back press or outside touch fires the
                // cancel listener with the state, and every close fires the dismiss listener.
                setOnCancelListener(ReviewCancelListener(activity, state))

                setView(
                    ImageView(activity).apply {
                        setImageResource(R.drawable.ic_review_banner)
                    }
                )

                // Runs before show: the review popup flags are cleared, then the store holds the
                // current epoch milliseconds under review_later_time.
                activity.localStore.resetReviewPopups()
                activity.localStore.putLong(
                    "review_later_time",
                    Date().time,
                    false
                )
            }
            .show()
    }
}
