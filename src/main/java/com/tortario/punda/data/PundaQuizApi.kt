/*
 * Declares Retrofit endpoints for the quiz service: history lists and results, a track's
 * questions, view counts and solve submission, current quiz status, server constants, and coin
 * collection. Most calls return Single or Completable, which fail on non-2xx statuses. A few
 * return Call or Result wrappers, which leave status handling to the caller.
 */
package com.tortario.punda.data

import com.google.gson.JsonObject
import com.tortario.punda.entity.QuizQuestion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.adapter.rxjava3.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.tortario.punda.entity.LocalPushData
import com.tortario.punda.entity.QuizExplain
import com.tortario.punda.entity.QuizHistory
import com.tortario.punda.entity.QuizHistoryPage
import com.tortario.punda.entity.QuizInfo
import com.tortario.punda.entity.QuizSolvingUser
import com.tortario.punda.entity.QuizSolveRequest
import com.tortario.punda.entity.QuizWinner
import java.util.HashMap

interface PundaQuizApi {

    @GET("/quizquiz-service/history/")
    fun getQuizHistory(
    ): Observable<Result<List<QuizHistory>>>

    /**
     * Pages by page number rather than by cursor; a null page omits the query.
     */
    @GET("/quizquiz-service/history/")
    fun getQuizHistoryPaging(
        @Query("page") page: Int?
    ): Call<QuizHistoryPage>

    @GET("/quizquiz-service/track/{track_id}/questions/")
    fun getQuizQuestions(
        @Path("track_id") track_id: Int
    ): Single<List<QuizQuestion>>

    /**
     * Both methods hit the same path; the WithCode variant wraps the reply in Result, so callers
     * can read the status code and transport errors without a stream error.
     */
    @GET("/quizquiz-service/track/next/")
    fun getCurrentQuizStatus(): Single<QuizInfo>

    @GET("/quizquiz-service/track/next/")
    fun getCurrentQuizStatusWithCode(): Single<Result<QuizInfo>>

    @GET("/quizquiz-service/constant/quiz_popup/")
    fun loadQuizPopupTitle(): Single<JsonObject>

    @GET("/quizquiz-service/constant/quiz_solvable_grade/")
    fun loadSolvableGrade(): Single<List<Int>>

    @GET("/quizquiz-service/constant/qna_info_list/")
    fun loadQuizExplain(): Single<List<QuizExplain>>

    @GET("/quizquiz-service/track/{track_id}/question_view_counts/")
    fun getQuizSolvingUser(@Path("track_id") track_id: Int): Single<List<QuizSolvingUser>>

    @POST("/quizquiz-service/track/{track_id}/solve/")
    fun submitQuizQuestion(
        @Path("track_id") track_id: Int,
        @Body quizSolveRequest: QuizSolveRequest
    ): Completable

    @GET("/quizquiz-service/history/{history_id}/result/")
    fun getQuizResult(@Path("history_id") history_id: Int): Single<QuizHistory>

    @GET("/quizquiz-service/history/{history_id}/winner_users/")
    fun getQuizWinner(@Path("history_id") history_id: Int): Single<List<QuizWinner>>

    /**
     * A Call of Any sends nothing until it is executed and parses the body without a model type.
     */
    @GET("/quizquiz-service/constant/quiz_start_notice/")
    fun getQuizStateNotice(): Call<Any>

    @GET("/quizquiz-service/constant/quiz_guide_notice/")
    fun getQuizGuideNotice(): Call<Any>

    /**
     * The key is URL-encoded into the constant path, so this fetches whichever constant the caller
     * names.
     */
    @GET("/quizquiz-service/constant/{key}/")
    fun getLocalPushData(@Path("key") key: String): Single<LocalPushData>

    /**
     * A PUT whose string map body is serialized by the configured converter.
     */
    @PUT("/quizquiz-service/track/{track_id}/question_view/")
    fun sendQuizQuestionViewLog(
        @Path("track_id") track_id: Int,
        @Body params: HashMap<String, String>
    ): Completable

    /**
     * Despite the get prefix, this is a POST with no body; the Completable only reports success or
     * failure.
     */
    @POST("/quizquiz-service/history/{history_id}/receive_coin/")
    fun getReceiveCoin(
        @Path("history_id") history_id: Int
    ): Completable
}
