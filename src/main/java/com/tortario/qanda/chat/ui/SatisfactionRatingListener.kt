/*
 * Stores the star rating from an accept-answer dialog into a shared IntRef, and warns instead when
 * fewer than one star is set.
 */
package com.tortario.qanda.chat.ui

import android.widget.RatingBar
import com.tortario.qanda.R
import com.tortario.qanda.core.app.showToast
import kotlin.jvm.internal.Ref

class SatisfactionRatingListener(
    val dialog: AcceptAnswerDialog,
    val satisfaction: Ref.IntRef
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Reads ratingBar.rating rather than the rating argument; below 1 it shows a toast and
        // leaves satisfaction unchanged.
        if (ratingBar.rating < 1) {
            dialog.showToast(R.string.string_select_num_of_star)
        } else {
            // toInt truncates, so a rating of 3.5 is stored as 3.
            satisfaction.element = ratingBar.rating.toInt()
        }
    }
}
