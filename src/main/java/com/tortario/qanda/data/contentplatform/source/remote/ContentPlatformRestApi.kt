/*
 * Declares the Retrofit endpoint interfaces for the content platform, grouped as nested interfaces
 * of one object so that each area can be created separately from a Retrofit instance: video,
 * series, comments, content, scrap logs, concept books, channels and concepts. Each method only
 * describes an HTTP request. Path segments come from @Path arguments, query strings from @Query
 * and @QueryMap, and bodies from @Body maps that the Retrofit converter serializes. Every method
 * returns an unstarted Call, so nothing is sent until the caller executes, enqueues or awaits it,
 * as the paging source does with await.
 */
package com.tortario.qanda.data.contentplatform.source.remote

import com.tortario.qanda.domain.contentplatform.model.ConceptSearchPopular
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchResult
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannelPopularContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformCommentList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConcept
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConceptList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapBookList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapChannelList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapSeriesList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapVideoList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Holds no state and serves only as a namespace for the nested interfaces.
 */
object ContentPlatformRestApi {

    interface VideoRestApi {
        /**
         * Each entry of map is appended as its own query parameter, so an empty map sends only the
         * video id in the path.
         */
        @GET("/video/{video_id}/")
        fun getVideoContent(
            @Path("video_id") id: String,
            @QueryMap map: HashMap<String, String>
        ): Call<ContentPlatformKiriVideoContent>

        /**
         * The response body is parsed straight into a list of video contents, with no wrapper
         * object and no paging.
         */
        @GET("/video/{video_id}/related_videos")
        fun getRelatedVideoContents(@Path("video_id") id: String): Call<ArrayList<ContentPlatformKiriVideoContent>>

        @GET("/video/{video_id}/license/")
        fun getVideoLicense(@Path("video_id") id: String): Call<ContentPlatformKiriVideoLicense>

        /**
         * A Unit result means the response body is not used: callers learn only whether the PUT
         * succeeded or failed.
         */
        @PUT("/video/{video_id}/watch/")
        fun putVideoWatch(
            @Path("video_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>

        /**
         * Takes no body, so the id in the path is the only input; the reply body is parsed as a
         * Boolean.
         */
        @PUT("/video/{video_id}/like/")
        fun putVideoLike(@Path("video_id") id: String): Call<Boolean>

        @PUT("/video/{video_id}/scrap/")
        fun putVideoScrap(@Path("video_id") id: String): Call<Boolean>

        @POST("/video/{video_id}/report/")
        fun setVideoContentReport(
            @Path("video_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>
    }

    /**
     * Offers a single operation, a PUT of a string map for one series id.
     */
    interface SeriesRestApi {
        @PUT("/series/{series_id}/watch/")
        fun putSeriesWatch(
            @Path("series_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>

    }

    interface CommentRestApi {
        /**
         * A null pageNumber makes Retrofit leave the page parameter out of the URL entirely.
         */
        @GET("/conceptbook/{book_id}/comments/")
        fun getBookComments(
            @Path("book_id") id: String,
            @Query("page") pageNumber: Int?
        ): Call<ContentPlatformCommentList>

        /**
         * Replies are read into the same ContentPlatformCommentList type as top-level comments and
         * are paged the same way through a nullable page.
         */
        @GET("/conceptbook/comment/{comment_id}/reply/")
        fun getBookCommentReply(
            @Path("comment_id") id: String, @Query
            ("page") pageNumber:
            Int?
        ): Call<ContentPlatformCommentList>

        @GET("/video/{video_id}/comments/")
        fun getVideoComments(
            @Path("video_id") id: String,
            @Query("page") pageNumber: Int?
        ): Call<ContentPlatformCommentList>

        @GET("/video/comment/{comment_id}/reply/")
        fun getVideoCommentReply(
            @Path("comment_id") id: String,
            @Query("page") pageNumber: Int?
        ): Call<ContentPlatformCommentList>

        /**
         * The count comes back as a bare integer body; the placeholder is named comment_id but is
         * filled from whatever id is passed.
         */
        @GET("/video/{comment_id}/comment_count/")
        fun getVideoCommentCount(@Path("comment_id") id: String): Call<Int>

        @GET("/conceptbook/{comment_id}/comment_count/")
        fun getBookCommentCount(@Path("comment_id") id: String): Call<Int>

        /**
         * Comments are created with PUT, and every field is passed as string pairs in the body
         * map.
         */
        @PUT("/video/{video_id}/comments/")
        fun putVideoComments(
            @Path("video_id") id: String, @Body
            body: HashMap<String, String>
        ): Call<Unit>

        @PUT("/conceptbook/{book_id}/comments/")
        fun putBookComments(
            @Path("book_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>

        /**
         * Modifying, deleting, liking and reporting each address a single comment by its id, with
         * separate video and concept book routes for each.
         */
        @PUT("/video/comment/{comment_id}/modify/")
        fun putVideoCommentsModify(@Path("comment_id") id: String, @Body body: HashMap<String, String>): Call<Unit>

        @PUT("/conceptbook/comment/{comment_id}/modify/")
        fun putBookCommentsModify(@Path("comment_id") id: String, @Body body: HashMap<String, String>): Call<Unit>

        /**
         * Deletion is a POST with no body; only the comment id in the path identifies what is
         * removed.
         */
        @POST("/video/comment/{comment_id}/delete/")
        fun postVideoCommentDelete(@Path("comment_id") id: String): Call<Unit>

        @POST("/conceptbook/comment/{comment_id}/delete/")
        fun postBookCommentDelete(@Path("comment_id") id: String): Call<Unit>

        @PUT("/video/comment/{comment_id}/like/")
        fun putVideoCommentLike(@Path("comment_id") id: String): Call<Boolean>

        @PUT("/conceptbook/comment/{comment_id}/like/")
        fun putBookCommentLike(@Path("comment_id") id: String): Call<Boolean>

        /**
         * Despite the put prefix, both comment report methods send POST requests with a string map
         * body.
         */
        @POST("/video/comment/{comment_id}/report/")
        fun putVideoCommentReport(
            @Path("comment_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>


        @POST("/conceptbook/comment/{comment_id}/report/")
        fun putBookCommentReport(
            @Path("comment_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>
    }

    interface ContentRestApi {
        /**
         * Takes no parameters and returns a plain list of popular entries.
         */
        @GET("/concept/popular_contents/")
        fun getPopularContents(): Call<List<ConceptSearchPopular>>

        /**
         * source_type fills the first path segment, so one method serves several kinds of content.
         * source_id is a String here but an Int in getContentLog.
         */
        @GET("/content/{source_type}/{source_id}/")
        fun getContent(
            @Path("source_type") sourceType: String,
            @Path("source_id") source_id: String,
            @QueryMap map: HashMap<String, String>
        ): Call<ContentPlatformContents>

        /**
         * Sent as a GET whose response body is discarded, so only the request itself matters to
         * the caller.
         */
        @GET("/content/{source_type}/{source_id}/log/")
        fun getContentLog(
            @Path("source_type") sourceType: String,
            @Path("source_id") source_id: Int,
            @QueryMap map: HashMap<String, String>
        ): Call<Unit>

        @POST("/content/{source_type}/{source_id}/report/")
        fun contentsReport(
            @Path("source_type") sourceType: String,
            @Path("source_id") source_id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>

    }

    /**
     * The list methods take a nullable page, which the paging source fills. getScrapChannel takes
     * a non-null Int, so its page parameter is always sent.
     */
    interface LogRestApi {
        @GET("/video/scraped_list/")
        fun getVideoScrapedList(@Query("page") page: Int?): Call<ContentPlatformScrapVideoList>

        @GET("/conceptbook/scraped_list/")
        fun getConceptBookScrapedList(@Query("page") page: Int?): Call<ContentPlatformScrapBookList>

        /**
         * Each count endpoint returns a bare Int body with no parameters.
         */
        @GET("/conceptbook/scraped_count/")
        fun getConceptBookScrapCount(): Call<Int>

        @GET("/video/scraped_count/")
        fun getVideoScrapCount(): Call<Int>

        @GET("/series/scraped_count/")
        fun getSeriesScrapCount(): Call<Int>

        @GET("/series/scraped_list/")
        fun getSeriesScrapedList(@Query("page") page: Int?): Call<ContentPlatformScrapSeriesList>

        @GET("/channel/subscribed_count/")
        fun getScrapChannelCount(): Call<Int>

        @GET("/channel/subscribed_list/")
        fun getScrapChannel(@Query("page") page: Int): Call<ContentPlatformScrapChannelList>

        /**
         * These log methods are GETs with Unit results; they are called for the request they make,
         * not for a body.
         */
        @GET("/video/index/{index_id}/log/")
        fun setVideoIndexLog(@Path("index_id") id: Int): Call<Unit>

        @GET("/channel/{channel_id}/website_log/")
        fun setWebsiteLog(@Path("channel_id") id: Int): Call<Unit>

        @GET(" /channel/sns/{sns_id}/log/")
        fun setSnsLog(@Path("sns_id") id: Int): Call<Unit>
    }

    interface ConceptBookRestApi {
        /**
         * Each entry of map becomes a separate query parameter next to the book id in the path.
         */
        @GET("/conceptbook/{book_id}/")
        fun getConceptBookContent(
            @Path("book_id") id: String,
            @QueryMap map: HashMap<String, String>
        ): Call<ContentPlatformKiriBookContent>

        @GET("/conceptbook/{book_id}/related_concept_books/")
        fun getRelatedConceptBookContents(@Path("book_id") id: String):
                Call<ArrayList<ContentPlatformKiriBookContent>>

        /**
         * The argument fills the {concept_id} placeholder, although sibling routes name the same
         * position book_id; only the placeholder name has to match.
         */
        @PUT("/conceptbook/{concept_id}/watch/")
        fun putConceptBookWatch(
            @Path("concept_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>

        @PUT("/conceptbook/{book_id}/like/")
        fun putConceptBookLike(@Path("book_id") id: String): Call<Boolean>

        /**
         * Same shape as putConceptBookLike: no body, and a Boolean reply.
         */
        @PUT("/conceptbook/{book_id}/scrap/")
        fun putConceptBookScrap(@Path("book_id") id: String): Call<Boolean>

        @POST("/conceptbook/{book_id}/report/")
        fun setConceptBookReport(
            @Path("book_id") id: String,
            @Body body: HashMap<String, String>
        ): Call<Unit>
    }

    interface ChannelRestApi {
        /**
         * Channel ids are Ints in this interface, unlike the String ids used for videos and books.
         */
        @GET("/channel/{channel_id}/")
        fun getChannel(
            @Path("channel_id") id: Int,
            @QueryMap map: HashMap<String, String>
        ): Call<ContentPlatformChannel>

        @PUT("/channel/{channel_id}/subscribe/")
        fun subscribeChannel(@Path("channel_id") id: Int): Call<Boolean>

        @GET("/channel/{channel_id}/popular_contents/")
        fun getChannelPopularContents(@Path("channel_id") id: Int): Call<ContentPlatformChannelPopularContents>

        /**
         * page_size and order_type are non-null and always sent, while a null pageNumber is
         * omitted. The {concept_id} placeholder receives the channel id.
         */
        @GET("/channel/{concept_id}/videos/")
        fun getChannelVideoList(
            @Path("concept_id") id: Int,
            @Query("page") pageNumber: Int?,
            @Query("page_size") page_size: Int,
            @Query("order_type") orderType: Int
        ): Call<ContentPlatformConceptList>

        @GET("/channel/{concept_id}/concept_books/")
        fun getChannelBookList(
            @Path("concept_id") id: Int,
            @Query("page") pageNumber: Int?,
            @Query("page_size") page_size: Int,
            @Query("order_type") orderType: Int
        ): Call<ContentPlatformConceptList>

    }

    interface ConceptRestApi {
        /**
         * version defaults to 2, so Kotlin callers that omit it still send version=2 in the query.
         */
        @GET("/concept/{concept_id}/")
        fun getConceptById(
            @Path("concept_id") id: String,
            @Query("version") version: Int = 2
        ): Call<ContentPlatformConcept>

        /**
         * Paged and ordered like the channel lists, but without page_size, and with the same
         * default version of 2.
         */
        @GET("/concept/{concept_id}/video_contents/")
        fun getConceptVideoList(
            @Path("concept_id") id: String,
            @Query("page") pageNumber: Int?,
            @Query("order_type") orderType: Int,
            @Query("version") version: Int = 2
        ): Call<ContentPlatformConceptList>

        @GET("/concept/{concept_id}/concept_book_contents/")
        fun getConceptBookList(
            @Path("concept_id") id: String,
            @Query("page") pageNumber: Int?,
            @Query("order_type") orderType: Int,
            @Query("version") version: Int = 2
        ): Call<ContentPlatformConceptList>

        /**
         * The search key is sent as given in a single query parameter, which Retrofit URL-encodes.
         */
        @GET("/concept/search/")
        fun search(@Query("search_key") searchKey: String): Call<ConceptSearchResult>

        /**
         * The {concept_id} segment is filled from conceptTitle, so whatever string is passed
         * becomes that path segment, encoded by Retrofit.
         */
        @POST("/concept/{concept_id}/feedback/")
        fun conceptFeedback(
            @Path("concept_id") conceptTitle: String,
            @Body json: HashMap<String, String>
        ): Call<Unit>
    }
}
