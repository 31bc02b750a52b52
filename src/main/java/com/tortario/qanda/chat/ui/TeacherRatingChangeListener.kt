/*
 * Keeps the review form in step with the rating bar and saves the latest rating to the view model,
 * whether the change came from the user or from code.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import android.widget.RatingBar

class TeacherRatingChangeListener(private val fragment: ChatReviewFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        fragment.binding.okButton.isEnabled = rating > 0f
        // toInt truncates, so 2.5 counts as 2 and shows the block group, yet because 2.5 is above
        // 2 the checkbox below is still cleared.
        fragment.binding.blockGroup.visibility = if (rating.toInt() in 1..2) View.VISIBLE else View.GONE
        if (rating > 2) {
            fragment.binding.blockCheckBox.setChecked(false)
        }
        fragment.viewModel.rating = rating
    }
}
