/*
 * Declares Retrofit endpoints for single questions: fetching a question, its explanations, related
 * questions and tracks, average solve time and user solution, and posting likes, reports,
 * solutions and answers. A parallel set under the v2 workbook path covers QLearning questions.
 * Form-encoded POSTs send their arguments as fields of the request body. The scrap call sends a
 * map through the configured converter instead.
 */
package com.tortario.punda.data

import okhttp3.ResponseBody
import com.google.gson.JsonObject
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaQuestionAverageSolveTime
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.QLearningAnswer
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.punda.entity.QLearningRecommend
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.adapter.rxjava3.Result
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.tortario.punda.entity.MySolution
import com.tortario.punda.entity.QuestionExplanation
import com.tortario.punda.entity.QuestionSolveResponse
import java.util.HashMap

interface PundaQuestionAPI {

    /**
     * Returning a Response of a raw body emits the response for any HTTP status, so callers must
     * check the code themselves.
     */
    @POST("/question/question/{id}/like/")
    fun likeQuestion(
        @Path("id") id: Int
    ): Observable<Response<ResponseBody>>

    @GET("/question/question/{id}/related/")
    fun getQuestionRelatedQuestion(
        @Path("id") id: Int
    ): Observable<List<PundaQuestion>>

    @GET("/question/question/{id}/related_tracks/")
    fun getQuestionRelatedTracks(
        @Path("id") id: Int
    ): Observable<List<PundaTrack>>

    /**
     * The Completable errors on a non-2xx status and otherwise discards the reply body.
     */
    @FormUrlEncoded
    @POST("/question/question/{id}/report/")
    fun reportQuestion(
        @Path("id") id: Int,
        @Field("reason") reason: String
    ): Completable

    @GET("/question/question/{id}/explanations/")
    fun getQuestionExplanations(
        @Path("id") id: Int
    ): Observable<List<QuestionExplanation>>

    @GET("/question/question/{id}/average/")
    fun getPundaQuestionAverageSolveTime(
        @Path("id") id: Int
    ): Observable<PundaQuestionAverageSolveTime>

    @GET("/question/question/{id}/user_solution/")
    fun getPundaQuestionUserSolution(
        @Path("id") id: Int
    ): Observable<MySolution>

    @FormUrlEncoded
    @POST("/question/user_solution/")
    fun postPundaQuestionUserSolution(
        @Field("question") question: Int,
        @Field("image_key") image_key: String
    ): Observable<MySolution>

    /**
     * A null answer is left out of the form body, while elapsed, skip_type and category are always
     * sent.
     */
    @FormUrlEncoded
    @POST("/question/question/{id}/solve/")
    fun solveQuestion(
        @Path("id") id: Int,
        @Field("answer") answer: String?,
        @Field("elapsed") elapsed: Long,
        @Field("skip_type") skipType: Int,
        @Field("category") category: Int,
    ): Observable<Response<QuestionSolveResponse>>

    /**
     * Unlike solveQuestion, answer is non-null here, so every tutorial submission carries an
     * answer field.
     */
    @FormUrlEncoded
    @POST("/question/question/{id}/solve_tutorial/")
    fun solveTutorialQuestion(
        @Path("id") id: Int,
        @Field("answer") answer: String,
        @Field("elapsed") elapsed: Long,
        @Field("skip_type") skipType: Int,
        @Field("category") category: Int,
    ): Observable<Response<QuestionSolveResponse>>

    @GET("/question/question/{id}/")
    fun getQuestion(
        @Path("id") id: Int
    ): Observable<Result<PundaQuestion>>

    /**
     * A null sectionIds drops the query, which produces the same request as the no-argument
     * overload below.
     */
    @GET("/question/question/next/")
    fun loadNextQuestion(
        @Query("section_ids") sectionIds: String?
    ): Observable<Result<PundaQuestion>>

    @GET("/question/question/next/")
    fun loadNextQuestion(): Observable<Result<PundaQuestion>>


    @GET("/api/v2/workbook/question/{id}/")
    fun getQLearningQuestion(
        @Path("id") id: Int
    ): Observable<Result<QLearningQuestion>>

    /**
     * The Single emits one parsed body or an error, and a non-2xx status also counts as an error.
     */
    @GET("/api/v2/workbook/question/{id}/explanation/")
    fun getQLearningExplanations(
        @Path("id") id: Int
    ): Single<QLearningAnswer>

    @GET("/api/v2/workbook/question/{id}/recommendation/")
    fun getQLearningRecommend(
        @Path("id") id: Int
    ): Single<QLearningRecommend>

    /**
     * The params map becomes the request body through the configured converter, and the reply is
     * kept as raw JSON.
     */
    @POST("/api/v2/workbook/question/{id}/scrap/")
    fun scrapQLearningQuestion(
        @Path("id") id: Int,
        @Body params: HashMap<String, Any>
    ): Single<JsonObject>

    /**
     * A Response of Any keeps the status visible while leaving the body untyped.
     */
    @FormUrlEncoded
    @POST("/api/v2/workbook/question/{id}/answer/")
    fun solveQLearningQuestion(
        @Path("id") id: Int,
        @Field("answer") answer: String,
        @Field("elapsed") elapsed: Long,
        @Field("skip_type") skipType: Int,
        @Field("category") category: Int
    ): Observable<Response<Any>>

    /**
     * Here sectionIds is non-null, unlike loadNextQuestion, so the section_ids query is always
     * sent.
     */
    @GET("/api/v2/workbook/question/next/")
    fun loadNextQLearningQuestion(
        @Query("section_ids") sectionIds: String
    ): Observable<Result<QLearningQuestion>>

}
