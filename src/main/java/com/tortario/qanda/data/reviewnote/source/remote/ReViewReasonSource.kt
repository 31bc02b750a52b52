/*
 * Loads review reasons once from the passed API and returns the stored result on later calls.
 */
package com.tortario.qanda.data.reviewNote.source.remote

import com.tortario.qanda.data.reviewNote.model.toReviewReasons
import com.tortario.qanda.domain.reviewNote.model.ReviewReason

object ReViewReasonSource {
    private var cachedReviewReason: ReviewReason? = null

    suspend fun getReviewReason(reviewNoteRestApi: ReviewNoteRestApi): ReviewReason {
        // A throwing request leaves the field null, so the next call retries.
        if (cachedReviewReason == null) {
            val result = reviewNoteRestApi.reviewReasons()
            cachedReviewReason = ReviewReason(result.content.toReviewReasons())
        }
        return requireNotNull(cachedReviewReason)
    }
}
