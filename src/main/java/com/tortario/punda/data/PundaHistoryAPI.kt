/*
 * Declares Retrofit endpoints that read the user's history: liked, solved and failed questions,
 * own, solved and wrong tracks, and per-question solve history. Most list endpoints appear twice
 * with the same path and query names. One version returns a Call or suspend Response that the
 * caller runs. The other returns an Observable of Result, which reports HTTP and network failures
 * as emitted values instead of stream errors. Paths begin with a slash, so Retrofit resolves them
 * from the base URL's host root.
 */
package com.tortario.punda.data

import com.google.gson.JsonObject
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaTrack
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.Response
import retrofit2.adapter.rxjava3.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.tortario.punda.entity.FailedQuestion
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.entity.WrongTrack

interface PundaHistoryAPI {

    /**
     * A null cursor or order drops that query parameter, so a call with no arguments asks for the
     * first page in the server's default order; the returned Call sends nothing until it is
     * executed or enqueued.
     */
    @GET("/history/question/liked/")
    fun getlikedQuestionFlowList(
        @Query("cursor") cursor : String? = null,
        @Query("order") order : Int? = null
    ) : Call<List<PundaQuestion>>

    /**
     * Same request as the Call variant; because of the Result wrapper, a failed status or lost
     * connection arrives as an emitted Result that subscribers must inspect.
     */
    @GET("/history/question/liked/")
    fun getlikedQuestionList(
        @Query("cursor") cursor: String?,
        @Query("order") order: Int?
    ): Observable<Result<List<PundaQuestion>>>

    @GET("/history/question/solved/")
    fun getSolvedQuestionFlowList(
        @Query("cursor") cursor: String? = null,
        @Query("order") order: Int? = null,
    ): Call<List<PundaQuestion>>

    @GET("/history/question/solved/")
    fun getSolvedQuestionList(
        @Query("cursor") cursor: String?,
        @Query("order") order: Int?
    ): Observable<Result<List<PundaQuestion>>>

    /**
     * Uses the fail/fail path, while the pair below uses fail/total; both page FailedQuestion
     * lists by cursor and order.
     */
    @GET("/history/fail/fail/")
    fun getUnPassedFailedQuestionFlowList(
        @Query("cursor") cursor: String? = null,
        @Query("order") order: Int? = null,
    ): Call<List<FailedQuestion>>

    @GET("/history/fail/fail/")
    fun getUnPassedFailedQuestionList(
        @Query("cursor") cursor: String?,
        @Query("order") order: Int?
    ): Observable<Result<List<FailedQuestion>>>

    @GET("/history/fail/total/")
    fun getFailedQuestionFlowList(
        @Query("cursor") cursor: String? = null,
        @Query("order") order: Int? = null
    ) : Call<List<FailedQuestion>>

    @GET("/history/fail/total/")
    fun getFailedQuestionList(
        @Query("cursor") cursor: String?,
        @Query("order") order: Int?
    ): Observable<Result<List<FailedQuestion>>>

    /**
     * The body is typed as Any, so it is parsed without a model class and callers read its shape
     * themselves.
     */
    @GET("/api/v2/workbook/history/{id}/")
    fun getQLearningQuestionSolveHistory(
        @Path("id") id: Int
    ): Observable<Any>

    @GET("/history/history/{id}/")
    fun getQuestionSolveHistory(
        @Path("id") id: Int
    ): Observable<QuestionSolveHistory>

    /**
     * As a suspend function returning Response, it runs inside a coroutine and hands back non-2xx
     * statuses instead of throwing.
     */
    @GET("/history/track/track/")
    suspend fun getMyOwnTrackFlowList(
        @Query("cursor") cursor: String? = null
    ) : Response<List<PundaTrack>>

    @GET("/history/track/track/")
    fun getMyOwnTrackList(
        @Query("cursor") cursor: String? = null
    ): Observable<Result<List<PundaTrack>>>

    @GET("/history/tracks/solved/")
    fun getSolvedTrackFlowList(
        @Query("cursor") cursor: String? = null,
        @Query("type") type: Int? = null
    ): Call<List<PundaTrack>>

    @GET("/history/tracks/solved/")
    fun getSolvedTrackList(
        @Query("cursor") cursor: String?,
        @Query("type") type: Int?
    ): Observable<Result<List<PundaTrack>>>

    @GET("/history/wrong/track/")
    fun getWrongTrackFlowHistory(
        @Query("cursor") cursor: String? = null
    ): Call<List<WrongTrack>>

    @GET("/history/wrong/track/")
    fun getWrongTrackHistory(
        @Query("cursor") cursor: String? = null
    ): Observable<Result<List<WrongTrack>>>

    @GET("/history/wrong/track/status/")
    fun getWrongTrackHistoryStatus(): Observable<JsonObject>
}
