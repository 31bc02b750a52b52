/*
 * Groups the content platform's Retrofit endpoints into nested interfaces by area: channels,
 * comments, concept books, concepts, content, logs and scrap lists, reminders, series and videos.
 * The outer interface declares no methods itself, so each nested interface is turned into its own
 * client. Most reads return an RxJava Single or Observable, which is cold and sends one request
 * for each subscription. Writes that need no answer return Completable, and a few scrap-list reads
 * return a Call that stays idle until executed or enqueued. Paths with a leading slash resolve
 * against the host root of the base URL and drop any path the base URL carries.
 */
package com.tortario.qanda.data.network

import app.core.data.model.ChannelPopularContents
import app.core.data.model.ChannelScrapList
import app.core.data.model.CommentPage
import app.core.data.model.Concept
import app.core.data.model.ConceptBook
import app.core.data.model.ConceptBookScrapList
import app.core.data.model.ConceptQuestionGenres
import app.core.data.model.ConceptSearchResult
import app.core.data.model.ContentPage
import app.core.data.model.SeriesScrapList
import app.core.data.model.VideoContent
import app.core.data.model.VideoItem
import app.core.data.model.VideoLicense
import app.core.data.model.VideoScrapList
import com.tortario.domain.entity.ConceptSearchKeyword
import com.tortario.domain.entity.ConceptSearchPopular
import com.tortario.domain.entity.ContentPlatformChannel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.ArrayList
import java.util.HashMap

interface ContentPlatformRestApi {

    /**
     * Covers channel detail, popular contents, subscription, and paged lists of a channel's videos
     * and concept books.
     */
    interface ChannelRestApi {
        // Channel interface
        @GET("/channel/{channel_id}/")
        fun getChannel(
            @Path("channel_id") channelId: Int,
            @QueryMap query: HashMap<String?, String?>?
        ): Single<ContentPlatformChannel?>? // 채널 상세정보

        @GET("/channel/{channel_id}/popular_contents/")
        fun getChannelPopularContents(@Path("channel_id") conceptId: Int): Single<ChannelPopularContents>

        /**
         * Subscribing is a PUT with no body. The reply body is decoded as a Boolean, and a non-2xx
         * reply arrives as an error, not as false.
         */
        @PUT("/channel/{channel_id}/subscribe/")
        fun subscribeChannel(@Path("channel_id") channelId: Int): Single<Boolean>

        /**
         * The {concept_id} segment is filled from conceptId, and a null page leaves the page
         * parameter out. For example, getChannelVideoList(12, null, 20, 1) requests
         * /channel/12/videos/?page_size=20&order_type=1.
         */
        @GET("/channel/{concept_id}/videos/")
        fun getChannelVideoList(
            @Path("concept_id") conceptId: Int,
            @Query("page") page: Int?,
            @Query("page_size") pageSize: Int,
            @Query("order_type") orderType: Int
        ): Single<ContentPage>

        /**
         * Takes the same paging parameters as the video list, but for concept books. Both lists
         * decode into ContentPage.
         */
        @GET("/channel/{concept_id}/concept_books/")
        fun getChannelBookList(
            @Path("concept_id") conceptId: Int,
            @Query("page") page: Int?,
            @Query("page_size") pageSize: Int,
            @Query("order_type") orderType: Int
        ): Single<ContentPage>
    }

    /**
     * The concept book and video comment endpoints mirror each other: count, paged comments, paged
     * replies, write, modify, report, delete and like. Each is keyed by a string id placed in the
     * path.
     */
    interface CommentRestApi {
        // BookComment interface

        @GET("/conceptbook/{comment_id}/comment_count/")
        fun getBookCommentCount(@Path("comment_id") commentId: String): Single<Int>

        /**
         * A null page is omitted from the query. With bookId "7" and page 2 the request is
         * /conceptbook/7/comments/?page=2.
         */
        @GET("/conceptbook/{book_id}/comments/")
        fun getBookComments(
            @Path("book_id") bookId: String,
            @Query("page") page: Int?
        ): Single<CommentPage?>?

        @GET("/conceptbook/comment/{comment_id}/reply/")
        fun getBookCommentReply(
            @Path("comment_id") commentId: String,
            @Query("page") page: Int?
        ): Single<CommentPage?>?

        @PUT("/conceptbook/{book_id}/comments/")
        fun putBookComments(
            @Path("book_id") bookId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        /**
         * Write and modify both pass the body map to the configured converter. Retrofit refuses a
         * null body value when the call is built, even though the parameter type allows null.
         */
        @PUT("/conceptbook/comment/{comment_id}/modify/")
        fun putBookCommentsModify(
            @Path("comment_id") commentId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        /**
         * Reporting uses POST with a body map, unlike the PUT used for write and modify.
         */
        @POST("/conceptbook/comment/{comment_id}/report/")
        fun putBookCommentReport(
            @Path("comment_id") commentId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        /**
         * Deletion is a POST with no body on a delete sub-path. It completes on a 2xx reply and
         * errors otherwise.
         */
        @POST("/conceptbook/comment/{comment_id}/delete/")
        fun postBookCommentDelete(
            @Path("comment_id") commentId: String
        ): Completable

        /**
         * Like is a PUT with no body, and its reply is decoded as a Boolean.
         */
        @PUT("/conceptbook/comment/{comment_id}/like/")
        fun putBookCommentLike(@Path("comment_id") commentId: String): Single<Boolean>

        // VideoComment interface
        @GET("/video/{comment_id}/comment_count/")
        fun getVideoCommentCount(@Path("comment_id") commentId: String): Single<Int>

        /**
         * Video comment paging works like the book version: a null page is left out of the query.
         */
        @GET("/video/{video_id}/comments/")
        fun getVideoComments(
            @Path("video_id") videoId: String,
            @Query("page") page: Int?
        ): Single<CommentPage?>?

        @GET("/video/comment/{comment_id}/reply/")
        fun getVideoCommentReply(
            @Path("comment_id") commentId: String,
            @Query("page") page: Int?
        ): Single<CommentPage?>?

        @PUT("/video/{video_id}/comments/")
        fun putVideoComments(
            @Path("video_id") videoId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        @PUT("/video/comment/{comment_id}/modify/")
        fun putVideoCommentsModify(
            @Path("comment_id") commentId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        @POST("/video/comment/{comment_id}/report/")
        fun putVideoCommentReport(
            @Path("comment_id") commentId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        /**
         * Follows the same delete contract as the book comment endpoint: a POST with no body,
         * returning a Completable.
         */
        @POST("/video/comment/{comment_id}/delete/")
        fun postVideoCommentDelete(
            @Path("comment_id") commentId: String

        ): Completable

        @PUT("/video/comment/{comment_id}/like/")
        fun putVideoCommentLike(@Path("comment_id") commentId: String): Single<Boolean>
    }

    /**
     * Covers concept book detail, related books, like, scrap, watch and report. The book id is a
     * string path segment throughout.
     */
    interface ConceptBookRestApi {

        /**
         * Every entry of the query map becomes a query parameter. The map type rules out null keys
         * and values, and Retrofit would reject a null entry anyway.
         */
        @GET("/conceptbook/{book_id}/")
        fun getConceptBookContent(@Path("book_id") bookId:String, @QueryMap query:HashMap<String, String>) : Single<ConceptBook>

        /**
         * The reply is decoded into an ArrayList of ConceptBook rather than into a paged
         * ContentPage.
         */
        @GET("/conceptbook/{book_id}/related_concept_books/")
        fun getRelatedConceptBookContents(@Path("book_id") bookId: String) : Single<ArrayList<ConceptBook>>

        @PUT("/conceptbook/{book_id}/like/")
        fun putConceptBookLike(@Path("book_id") bookId:String) : Single<Boolean>

        @PUT("/conceptbook/{book_id}/scrap/")
        fun putConceptBookScrap(@Path("book_id") bookId: String) : Single<Boolean>

        /**
         * The {concept_id} placeholder is filled from the bookId argument, because Retrofit
         * matches placeholders by annotation name, not by parameter name.
         */
        @PUT("/conceptbook/{concept_id}/watch/")
        fun putConceptBookWatch(@Path("concept_id") bookId: String, @Body query: HashMap<String, String>) : Completable

        /**
         * A report is a POST whose body is the given map. The Completable ignores any response
         * body.
         */
        @POST("/conceptbook/{book_id}/report/")
        fun setConceptBookReport(@Path("book_id") bookId: String, @Body query: HashMap<String, String>) : Completable
    }

    /**
     * Covers concept search, detail, per-concept content lists and feedback. Detail and the book
     * and video lists also send a version query parameter.
     */
    interface ConceptRestApi {
        @GET("/concept/popular_concepts/")
        fun getPopularConcepts(): Single<List<ConceptSearchKeyword?>?>

        /**
         * A null search key drops search_key from the query, so the request becomes
         * /concept/search/ with no parameters.
         */
        @GET("/concept/search/")
        fun search(@Query("search_key") search: String?): Single<ConceptSearchResult?>?

        @GET("/concept/{concept_id}/")
        fun getConceptById(
            @Path("concept_id") id: String?,
            @Query("version") version: Int
        ): Single<Concept?>?

        @GET("/concept/{concept_id}/concept_book_contents/")
        fun getConceptBookList(
            @Path("concept_id") id: String?,
            @Query("page") page: Int?,
            @Query("order_type") order: Int,
            @Query("version") version: Int
        ): Single<ContentPage?>?

        @GET("/concept/{concept_id}/video_contents/")
        fun getConceptVideoList(
            @Path("concept_id") id: String?,
            @Query("page") page: Int?,
            @Query("order_type") order: Int,
            @Query("version") version: Int
        ): Single<ContentPage?>?

        @GET("/concept/{concept_id}/question_genres/")
        fun getConceptPundaList(
            @Path("concept_id") id: String?,
            @Query("page") page: Int?,
            @Query("order_type") order: Int
        ): Single<ConceptQuestionGenres?>?

        @POST("/concept/{concept_id}/feedback/")
        fun conceptFeedback(
            @Path("concept_id") id: String,
            @Body query: HashMap<String?, Any?>?
        ): Completable
    }

    /**
     * Covers popular contents, content lookup by source type and id, and the logging and report
     * calls for content.
     */
    interface ContentRestApi {
        @GET("/concept/popular_contents/")
        fun getPopularContents(): Single<List<ConceptSearchPopular?>?>?

        @GET("/content/qplay_question/{id}/log/")
        fun setQplayQuestionTagLog(
            @Path("id") id: Int, @QueryMap query:HashMap<String?,String?>): Completable

        /**
         * Both source_type and source_id are path segments, and Retrofit URL-encodes them before
         * substitution. A slash inside either value is therefore escaped instead of adding a
         * segment, and the map entries follow as query parameters.
         */
        @GET("/content/{source_type}/{source_id}/")
        fun getContent(
            @Path("source_type") type: String,
            @Path("source_id") id: String,
            @QueryMap query:HashMap<String?,String?>): Single<VideoItem?>

        /**
         * Logging is a GET whose reply body the Completable discards. The id here is an Int, while
         * getContent takes a String for the same segment.
         */
        @GET("/content/{source_type}/{source_id}/log/")
        fun getContentLog(
            @Path("source_type") type: String,
            @Path("source_id") id: Int, @QueryMap query: HashMap<String?, String?>
        ): Completable

        @POST(" /content/{source_type}/{source_id}/report/")
        fun contentsReport(
            @Path("source_type") type: String,
            @Path("source_id") id: String,
            @Body query: HashMap<String?, String?>?
        ): Completable
    }

    /**
     * Covers scrap counts and lists for concept books, videos and series, the subscribed channel
     * count and list, and channel and video log calls. The counts are Observables, while three of
     * the list reads are Calls, which only send a request when the caller executes or enqueues
     * them.
     */
    interface LogRestApi {
        // ScrapList interface
        @GET("/conceptbook/scraped_count/")
        fun getConceptBookScrapCount(): Observable<Int?>?

        @GET("/conceptbook/scraped_list/")
        fun getConceptBookScrapedList(
            @Query("page") page: Int?
        ): Call<ConceptBookScrapList?>?

        @GET("/video/scraped_count/")
        fun getVideoScrapCount(): Observable<Int?>?

        @GET("/video/scraped_list/")
        fun getVideoScrapedList(
            @Query("page") page: Int?
        ): Call<VideoScrapList?>?

        @GET("/series/scraped_count/")
        fun getSeriesScrapCount(): Observable<Int?>?

        @GET("/series/scraped_list/")
        fun getSeriesScrapedList(
            @Query("page") page: Int?
        ): Call<SeriesScrapList?>?

        @GET("/channel/subscribed_count/")
        fun getScrapChannelCount(): Observable<Int?>?

        @GET("/channel/subscribed_list/")
        fun getScrapChannel(
            @Query("page") page: Int?
        ): Single<ChannelScrapList?>?

        @GET("/channel/{channel_id}/website_log/")
        fun setWebsiteLog(
            @Path("channel_id") channelId: Int
        ): Completable

        @GET(" /channel/sns/{sns_id}/log/")
        fun setSnsLog(
            @Path("sns_id") snsId: Int
        ): Completable

        /**
         * The index id goes into the path. The GET is issued for its side effect, and the
         * Completable discards the reply.
         */
        @GET("/video/index/{index_id}/log/")
        fun setVideoIndexLog(
            @Path("index_id") indexId: Int
        ): Completable

    }

    /**
     * This path sits under a service prefix with a versioned api segment, and the reply is read as
     * a single integer count.
     */
    interface ReminderRestApi {
        @GET("/content-service/history/api/v1/reminder/reminder_question_count/")
        fun getReminderQuestionCount(): Single<Int>
    }

    /**
     * Reports a series watch as a PUT whose body map is serialized by the configured converter.
     */
    interface SeriesRestApi {
        // Series interface

        @PUT("/series/{series_id}/watch/")
        fun putSeriesWatch(
            @Path("series_id") seriesId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable
    }

    /**
     * Covers video detail, related videos, license, like, scrap, watch and report, all keyed by a
     * string video id.
     */
    interface VideoRestApi {
        // Video interface

        @GET("/video/{video_id}/")
        fun getVideoContent(
            @Path("video_id") videoId: String,
            @QueryMap query: HashMap<String?, String?>?
        ): Single<VideoContent> // 영상

        @GET("/video/{video_id}/related_videos")
        fun getRelatedVideoContents(@Path("video_id") videoId: String): Single<ArrayList<VideoContent>>

        /**
         * License data comes from its own request, separate from getVideoContent, so a caller that
         * needs both issues two requests.
         */
        @GET("/video/{video_id}/license/")
        fun getVideoLicense(@Path("video_id") videoId: String): Single<VideoLicense?>

        @PUT("/video/{video_id}/like/")
        fun putVideoLike(@Path("video_id") videoId: String): Single<Boolean>

        @PUT("/video/{video_id}/scrap/")
        fun putVideoScrap(@Path("video_id") videoId: String): Single<Boolean>

        /**
         * Watch is a PUT with a body map, in the same shape as the series watch call. The concept
         * book watch takes non-null keys and values instead.
         */
        @PUT("/video/{video_id}/watch/")
        fun putVideoWatch(
            @Path("video_id") videoId: String,
            @Body body: HashMap<String?, String?>?
        ): Completable

        /**
         * Video reports are POSTs, matching the comment and concept book report endpoints.
         */
        @POST("/video/{video_id}/report/")
        fun setVideoContentReport(
            @Path("video_id") videoId: String,
            @Body query: HashMap<String?, String?>?
        ): Completable
    }
}
