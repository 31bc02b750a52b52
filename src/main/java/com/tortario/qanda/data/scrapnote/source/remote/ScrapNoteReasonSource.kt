/*
 * Keeps the review reasons from the first successful request in a process-wide object, so later
 * calls skip the network.
 */
package com.tortario.qanda.data.scrapnote.source.remote

import com.tortario.qanda.data.scrapnote.model.toReviewReasons
import com.tortario.qanda.domain.scrapnote.model.ReviewReason

object ScrapNoteReasonSource {
    private var cachedReviewReason: ReviewReason? = null
    suspend fun getReviewReason(api: ScrapNoteRestApi): ReviewReason {
        // A failed request leaves the cache null, so the next call tries again.
        if (cachedReviewReason == null) {
            api.reviewReasons().also {
                cachedReviewReason = ReviewReason(
                    content = it.content.toReviewReasons()
                )
            }
        }

        return requireNotNull(cachedReviewReason)
    }
}
