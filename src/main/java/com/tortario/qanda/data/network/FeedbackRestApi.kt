/*
 * Declares the support feedback endpoints: the category list, the user's feedback list, and
 * creating feedback from a string map.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.feedback.Feedback
import com.tortario.domain.entity.feedback.FeedbackCategory
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.HashMap

interface FeedbackRestApi {

    @GET("/api/v3/support/feedback/category/")
    fun getFeedbackCategoryList(): Single<List<FeedbackCategory>>

    @GET("/api/v3/support/feedback/")
    fun getFeedbackList() : Single<List<Feedback>>

    /**
     * Creation is a POST to the same path as the list read, and it completes on a 2xx reply.
     */
    @POST("/api/v3/support/feedback/")
    fun createFeedback(@Body body: HashMap<String, String>): Completable

}
