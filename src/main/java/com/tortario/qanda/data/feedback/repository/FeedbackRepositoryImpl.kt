/*
 * Passes the feedback calls straight through to the REST API and suspends until each one finishes.
 */
package com.tortario.qanda.data.feedback.repository

import com.tortario.qanda.data.feedback.source.remote.FeedbackRestApi
import com.tortario.qanda.domain.feedback.model.Feedback
import com.tortario.qanda.domain.feedback.model.FeedbackCategory
import com.tortario.qanda.domain.feedback.repository.FeedbackRepository
import retrofit2.await

class FeedbackRepositoryImpl(
    private val feedbackRestApi: FeedbackRestApi
) : FeedbackRepository {
    /**
     * Retrofit's await throws on a non-2xx response or a null body, so failures reach the caller
     * as exceptions.
     */
    override suspend fun getFeedbacks(): List<Feedback> {
        return feedbackRestApi.getFeedbackList().await()
    }

    override suspend fun getFeedbackCategories(): List<FeedbackCategory> {
        return feedbackRestApi.getFeedbackCategoryList().await()
    }

    /**
     * Only completion matters here, so the Unit result is discarded.
     */
    override suspend fun postFeedback(request: HashMap<String, String>) {
        feedbackRestApi.createFeedback(request).await()
    }
}
