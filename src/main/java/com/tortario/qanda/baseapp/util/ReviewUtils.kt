/*
 * Counts consecutive successful searches and decides whether the search review popup should show,
 * using that run, the search count and the review state.
 */
package com.tortario.qanda.baseapp.util

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.review.model.ReviewState

fun LocalStore.updateSearchReviewPopup(isSuccess: Boolean, state: ReviewState) {
    if (isSuccess) {
        putInt(
            getInt("search_feedback_sequence_count") + 1,
            "search_feedback_sequence_count"
        )

        putBoolean(
            "need_show_search_review_popup",
            if (state is ReviewState.SHOW_FIRST || state is ReviewState.NEVER_REVIEWED) {
                // Reads the count after this success was added: with search_count 6, the first
                // success gives false and the second gives true.
                getInt("search_count") < 6 || getInt(
                    "search_feedback_sequence_count"
                ) > 1
            } else {
                getInt("search_feedback_sequence_count") > 1
            }
        )
    } else {
        putInt(0, "search_feedback_sequence_count")
    }
}
