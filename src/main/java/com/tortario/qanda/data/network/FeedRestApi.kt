/*
 * Reads and acts on feed items that are addressed by a feed type string and an object id. List
 * calls hit either the saved-list or the full-list endpoint. Each has a plain overload and a
 * cursor overload, and both wrap the response in Result. Action calls share one path. POST adds an
 * action and returns the updated item, and DELETE removes it. The user variants add a teacher id
 * and parse the body as FeedUser. Logging goes to a separate log path and returns no body.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.QueryParam
import com.tortario.domain.entity.feed.FeedBase
import com.tortario.domain.entity.feed.FeedUser
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FeedRestApi {
    @GET("/api/v3/feed/{feed_type}/{object_id}/")
    fun getFeed(
            @Path("feed_type") feedType: String,
            @Path("object_id") feedId: Int
    ): Observable<FeedBase>

    /**
     * version and feed_types are sent as query keys next to the map entries; feedTypes is one
     * string, so any list must be joined by the caller.
     */
    @GET("/api/v3/feed/list/saved/")
    fun getMyFeedLists(
            @QueryMap params: QueryParam,
            @Query("version") version: Int,
            @Query("feed_types") feedTypes: String
    ): Observable<Result<List<FeedBase>>>

    /**
     * Same request as the overload above with a cursor query added.
     */
    @GET("/api/v3/feed/list/saved/")
    fun getMyFeedLists(
            @QueryMap params: QueryParam,
            @Query("cursor") cursor: String,
            @Query("version") version: Int,
            @Query("feed_types") feedTypes: String
    ): Observable<Result<List<FeedBase>>>

    @GET("/api/v3/feed/list/")
    fun getFeedLists(
            @QueryMap params: QueryParam,
            @Query("version") version: Int,
            @Query("feed_types") feedTypes: String
    ): Observable<Result<List<FeedBase>>>

    /**
     * Cursor overload of getFeedLists; the plain one sends no cursor.
     */
    @GET("/api/v3/feed/list/")
    fun getFeedLists(
            @QueryMap params: QueryParam,
            @Query("cursor") cursor: String,
            @Query("version") version: Int,
            @Query("feed_types") feedTypes: String
    ): Observable<Result<List<FeedBase>>>

    @FormUrlEncoded
    @POST("/api/v3/feed/action/{feed_type}/{object_id}/")
    fun setFeedAction(
            @Path("feed_type") feedType: String,
            @Path("object_id") feedId: Int,
            @Field("action") action: String
    ): Observable<FeedBase>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v3/feed/action/{feed_type}/{object_id}/", hasBody = true)
    fun deleteFeedAction(
            @Path("feed_type") feedType: String,
            @Path("object_id") feedId: Int,
            @Field("action") action: String
    ): Observable<FeedBase>

    @FormUrlEncoded
    @POST("/api/v3/feed/action/{feed_type}/{object_id}/")
    fun setUserFeedAction(
            @Path("feed_type") feedType: String,
            @Path("object_id") feedId: Int,
            @Field("action") action: String,
            @Field("teacher_id") teacherId: Int
    ): Observable<FeedUser>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v3/feed/action/{feed_type}/{object_id}/", hasBody = true)
    fun deleteUserFeedAction(
            @Path("feed_type") feedType: String,
            @Path("object_id") feedId: Int,
            @Field("action") action: String,
            @Field("teacher_id") teacherId: Int
    ): Observable<FeedUser>

    @FormUrlEncoded
    @POST("/api/v3/feed/log/{feed_type}/{object_id}/")
    fun setFeedLog(
            @Path("feed_type") feedType: String,
            @Path("object_id") feedId: Int,
            @Field("log_type") logType: String
    ): Completable
}
