/*
 * Declares the Retrofit endpoints for tracks, track tags, track reports and trainers, and the
 * Retrofit instance built from this interface performs each request. The wrapper type decides how
 * failures reach the caller. Result never signals an error and carries either the response or the
 * thrown exception. Response emits for any HTTP status but errors on network failure. A bare body
 * type errors on non-2xx statuses. Call and suspend methods are driven by the caller, as the
 * paging sources do.
 */
package com.tortario.punda.data

import okhttp3.ResponseBody
import com.google.gson.JsonObject
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.entity.PundaTrack
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.Response
import retrofit2.adapter.rxjava3.Result
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.tortario.punda.entity.BestTrainer
import com.tortario.punda.entity.CompositionData
import com.tortario.punda.entity.QuestionCount
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.entity.TrackGradeCut
import com.tortario.punda.entity.TrackQuestion
import com.tortario.punda.entity.TrackReportStatistics
import com.tortario.punda.entity.TrackSolveRequest
import com.tortario.punda.entity.TrackSolveResult
import com.tortario.punda.entity.TrackWrongQuestion
import com.tortario.punda.entity.TrainerSubjectList

interface PundaTrackAPI {

    /**
     * Every path starts with a slash, so Retrofit resolves it against the host root of the base
     * URL and drops any path the base URL has.
     */
    @GET("/track/user_track/tags/")
    fun getTagList(
        @Query("genres") genres: String
    ): Observable<Result<List<PundaTag>>>

    @GET("/track/user_track/questions/")
    fun getTrackMakingQuestionList(
        @Query("genres") genres: String,
        @Query("tags") tags: String
    ): Observable<Response<List<PundaQuestion>>>

    @GET("/track/user_track/count/")
    fun getQuestionCount(
        @Query("genres") genres: String,
        @Query("tags") tags: String
    ): Observable<Result<QuestionCount>>

    @POST("/track/user_track/")
    fun postTrackMaking(@Body jsonObject: HashMap<String, Any>):
            Observable<Response<JsonObject>>

    /**
     * Null query arguments are left out of the URL, so a call with no arguments sends no query at
     * all; to continue a listing, pass the cursor from the previous page.
     */
    @GET("/track/track/")
    fun getTrackList(
        @Query("type") type: Int? = null,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null
    ): Observable<Result<List<PundaTrack>>>

    /**
     * Sends the same request as getTrackList, but as a suspend method for coroutine callers; it
     * returns the raw Response, so the caller can still read the status and headers.
     */
    @GET("/track/track/")
    suspend fun getTrackFlowList(
        @Query("type") type: Int? = null,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null
    ): Response<List<PundaTrack>>

    /**
     * Emits the parsed track on a 2xx status and signals an error otherwise, unlike the
     * Result-wrapped calls, which never error.
     */
    @GET("/track/track/{id}/")
    fun getTrack(
        @Path("id") id: Int
    ): Observable<PundaTrack>

    /**
     * A null section_ids argument is omitted, so the request then goes out without that filter.
     */
    @GET("/track/track_tag/tags/")
    fun getPopularTagList(
        @Query("section_ids") id: String?
    ): Observable<Response<List<PundaTag>>>

    /**
     * Two overloads share this name; this one sends only the short flag, and the one below also
     * sends type, page size and cursor.
     */
    @GET("/track/track_tag/{tag_id}/tracks/")
    fun getTagTrackList(
        @Path("tag_id") id: Int,
        @Query("short") isShort: Int
    ): Observable<Result<List<PundaTrack>>>

    /**
     * The short and type parameters have defaults and are therefore always sent, while page size
     * and cursor are omitted when null; the returned Call does nothing until the caller executes
     * or awaits it.
     */
    @GET("/track/track_tag/{tag_id}/tracks/")
    fun getTagTrackFlowList(
        @Path("tag_id") id: Int,
        @Query("short") isShort: Int = 1,
        @Query("type") type: Int = 0,
        @Query("page_size") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null
    ): Call<List<PundaTrack>>

    @GET("/track/track_tag/{tag_id}/tracks/")
    fun getTagTrackList(
        @Path("tag_id") id: Int,
        @Query("short") isShort: Int,
        @Query("type") type: Int,
        @Query("page_size") pageSize: Int?,
        @Query("cursor") cursor: String?
    ): Observable<Result<List<PundaTrack>>>

    @GET("/track/track/{id}/questions/")
    fun getTrackQuestions(@Path("id") id: Int): Observable<List<TrackQuestion>>

    /**
     * Retrofit's converter serializes the request object into the body, and the Response wrapper
     * lets the caller inspect non-2xx replies.
     */
    @POST("/track/track/{id}/solve/")
    fun solveTrackQuestions(
        @Path("id") id: Int,
        @Body body: TrackSolveRequest
    ): Observable<Response<TrackSolveResult>>

    @GET("/track/report/{id}/statistics/")
    fun getTrackReportStatistics(@Path("id") id: Int): Observable<Result<TrackReportStatistics>>

    @GET("/track/report/{id}/worst_genres/")
    fun getTrackReportWrongGenres(@Path("id") id: Int): Observable<Result<List<PundaQuestionGenre>>>

    @GET("/track/report/{id}/wrong_questions/")
    fun getTrackReportWrongQuestions(@Path("id") id: Int): Observable<Result<List<TrackWrongQuestion>>>

    @GET("/track/report/{id}/last_history/")
    fun getTrackQuestionSolveHistories(
        @Path("id") id: Int
    ): Observable<Result<List<QuestionSolveHistory>>>

    @GET("/trainer/trainer/")
    fun getBestTrainer(): Observable<Response<List<BestTrainer>>>

    @GET("/trainer/trainer/{trainer_id}/")
    fun getTrainerSubjectList(@Path("trainer_id") trainerId: Int): Observable<Response<TrainerSubjectList>>

    @GET("/track/track/{id}/genres/")
    fun getTrackGenres(@Path("id") id: Int): Observable<List<PundaQuestionGenre>>

    @GET("/track/track/{id}/cut/")
    fun getExamTrackGradeGut(@Path("id") id: Int): Observable<List<TrackGradeCut>>

    @GET("/track/track/{id}/composition/")
    fun getPundaExamTrackCompositionData(@Path("id") id: Int): Observable<CompositionData>

    /**
     * Sends a form-encoded body with a single action field rather than a converted object.
     */
    @FormUrlEncoded
    @POST("/track/track/{id}/reaction/")
    fun setTrackLikeAction(
        @Path("id") id: Int,
        @Field("action") action: Int
    ): Observable<Response<ResponseBody>>
}
