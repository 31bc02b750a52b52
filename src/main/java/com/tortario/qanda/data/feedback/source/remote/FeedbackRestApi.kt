/*
 * Declares the support feedback endpoints: list past feedback, list categories, and submit new
 * feedback.
 */
package com.tortario.qanda.data.feedback.source.remote

import com.tortario.qanda.domain.feedback.model.Feedback
import com.tortario.qanda.domain.feedback.model.FeedbackCategory
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FeedbackRestApi {
    @GET("/api/v3/support/feedback/")
    fun getFeedbackList(): Call<List<Feedback>>

    @GET("/api/v3/support/feedback/category/")
    fun getFeedbackCategoryList(): Call<List<FeedbackCategory>>

    /**
     * The map is written as the request body by the configured converter, not as form fields.
     */
    @POST("/api/v3/support/feedback/")
    fun createFeedback(
        @Body request: HashMap<String, String>
    ): Call<Unit>
}
