/*
 * Posts feedback and comments on concept articles as form fields tied to a search request, with
 * Completable results that carry no body.
 */
package com.tortario.qanda.data.network

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConceptRestApi {
    /**
     * The Kotlin parameter search_request_id is sent under the form key search_request.
     */
    @FormUrlEncoded
    @POST("/api/v3/concept/article/helpful_feedback/")
    fun sendConceptArticleHelpfulFeedback(
        @Field("article_id") article_id: Int,
        @Field("search_request") search_request_id: Int,
        @Field("helpful") helpful: Int
    ): Completable

    @FormUrlEncoded
    @POST("/api/v3/concept/article/comment/")
    fun sendConceptArticleComment(
        @Field("article_id") article_id: Int,
        @Field("search_request") search_request_id: Int,
        @Field("content") content: String
    ): Completable
}
