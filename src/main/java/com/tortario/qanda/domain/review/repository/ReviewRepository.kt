/*
 * Contract the review use cases call for review bookkeeping; counters are raised per
 * ReviewEntryCount but read back as a single Long.
 */
package com.tortario.qanda.domain.review.repository

import com.tortario.qanda.domain.review.usecase.ReviewEntryCount

interface ReviewRepository {
    fun getLastReviewTime(): Long
    fun isReviewCompleted(): Boolean
    fun isInAppReviewTargetCountry(): Boolean
    fun increaseEntryCount(type: ReviewEntryCount)
    fun getEntryCount(): Long
    fun resetReview()
}
