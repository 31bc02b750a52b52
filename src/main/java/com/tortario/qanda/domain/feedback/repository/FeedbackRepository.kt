/*
 * Declares suspending feedback data access: fetch categories, fetch existing feedback, and post
 * one feedback as string key-value pairs.
 */
package com.tortario.qanda.domain.feedback.repository

import com.tortario.qanda.domain.feedback.model.Feedback
import com.tortario.qanda.domain.feedback.model.FeedbackCategory

interface FeedbackRepository {
    suspend fun getFeedbackCategories(): List<FeedbackCategory>

    suspend fun getFeedbacks(): List<Feedback>

    suspend fun postFeedback(params: HashMap<String, String>)
}
