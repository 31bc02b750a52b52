/*
 * Declares the HTTP endpoints for reading a single feed item, adding or removing an action on it,
 * logging an event against it, and listing the saved question feeds page by page.
 */
package com.tortario.qanda.data.feed.source.remote

import com.tortario.qanda.domain.feed.model.QuestionFeed
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FeedRestApi {

    @GET("/api/v3/feed/{feed_type}/{object_id}/")
    fun getFeed(
        @Path("feed_type") type: String,
        @Path("object_id") feedId : Int
    ): Call<QuestionFeed>

    /**
     * Sends the action as a form field, and the response body comes back as the updated feed item.
     */
    @FormUrlEncoded
    @POST("/api/v3/feed/action/{feed_type}/{object_id}/")
    fun setFeedAction(
        @Path("feed_type") type : String,
        @Path("object_id") feedId : Int,
        @Field("action") action: String
    ): Call<QuestionFeed>

    @FormUrlEncoded
    @HTTP(path = "/api/v3/feed/action/{feed_type}/{object_id}/", method = "DELETE", hasBody = true)
    fun deleteFeedAction(
        @Path("feed_type") type : String,
        @Path("object_id") feedId : Int,
        @Field("action") action: String
    ) : Call<QuestionFeed>

    @FormUrlEncoded
    @POST("/api/v3/feed/log/{feed_type}/{object_id}/")
    fun setFeedLog(
        @Path("feed_type") type: String,
        @Path("object_id") feedId: Int,
        @Field("log_type") logType: String
    ): Call<Unit>


    /**
     * A null cursor makes Retrofit leave the cursor query parameter out, which is how the first
     * page is requested.
     */
    @GET("/api/v3/feed/list/saved/")
    fun getMyFeedListsFlow(
        @Query("cursor") cursor: String?,
        @Query("version") version: Int,
        @Query("feed_types") feedTypes: String
    ): Call<List<QuestionFeed>>
}
