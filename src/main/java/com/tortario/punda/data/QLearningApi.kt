/*
 * Declares the Retrofit endpoints of the workbook API: curricula, sections, genres with their
 * difficulty and questions, answer submission and question reports. Single methods emit one parsed
 * body, and Completable methods report only success or failure. The one method that returns a Call
 * sends nothing until the caller executes or enqueues it.
 */
package com.tortario.punda.data

import com.tortario.punda.entity.NextSendableQLearningAnswerModel
import com.tortario.punda.entity.QLeaningQuestionNextExists
import com.tortario.punda.entity.QLeaningQuestionSolveAnswerMapper
import com.tortario.punda.entity.QLearningCheeseSection
import com.tortario.punda.entity.QLearningCurricula
import com.tortario.punda.entity.QLearningGenreDifficultiesModel
import com.tortario.punda.entity.QLearningGenres
import com.tortario.punda.entity.QLearningReasons
import com.tortario.punda.entity.QLearningStudyHistoryModel
import com.tortario.punda.entity.QLearningStudyModel
import com.tortario.punda.entity.SendableQLearningSolve
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.tortario.punda.entity.RecentGenre
import com.tortario.punda.entity.StudyType

interface QLearningApi {

    /**
     * The body type is Any, so the result is untyped and callers must inspect or cast it
     * themselves.
     */
    @GET("/api/v2/workbook/concept/{id}/genre/")
    fun getQLearningConceptGenreList(
        @Path("id") conceptId: Int
    ): Single<Any>

    @GET("/api/v2/workbook/curriculum/")
    fun getQLearningCurricula(): Single<QLearningCurricula>

    @GET("/api/v2/workbook/section/{id}/")
    fun getSectionConcepts(
        @Path("id") id: Int
    ): Single<QLearningCheeseSection>

    @GET("/api/v2/workbook/curriculum/mine/")
    fun getOwnQLearningCurricula(): Single<QLearningCurricula>

    /**
     * The map is converted into the request body as given, so its keys must match what the
     * endpoint expects; the reply is parsed as a curriculum set.
     */
    @POST("/api/v2/workbook/curriculum/")
    fun setCurriculumIds(@Body curriculumIds: HashMap<String, Any>): Single<QLearningCurricula>

    @GET("/api/v2/workbook/genre/{id}/difficulty/")
    fun getGenreDifficulty(@Path("id") id: Int) : Single<QLearningGenres>

    @PUT("/api/v2/workbook/genre/{id}/next_difficulty/")
    fun nextDifficulty(
        @Path("id") id: Int,
        @Body nextSendableQLearningAnswerModel: NextSendableQLearningAnswerModel
    ): Single<QLearningGenreDifficultiesModel>

    /**
     * Difficulty is passed as a string and study type as an int, and both query values are always
     * sent.
     */
    @GET("/api/v2/workbook/genre/{id}/question/")
    fun getQLearningGenreQuestion(
        @Path("id") id: Int,
        @Query("difficulty") difficulty: String,
        @Query("study_type") studyType: Int
    ): Single<QLearningStudyModel>

    /**
     * The question_ids value is dropped from the URL when it is null.
     */
    @GET("/api/v2/workbook/genre/{id}/question_in_progress/")
    fun getQLearningGenreQuestionInProgress(
        @Path("id") id: Int,
        @Query("question_ids") questionIds: String?
    ): Single<QLearningStudyHistoryModel>

    @GET("/api/v2/workbook/study_type/")
    fun getStudyType(): Single<StudyType>

    /**
     * Completable discards the response body, so callers only learn whether the request succeeded
     * or failed.
     */
    @PUT("/api/v2/workbook/study_type/")
    fun putStudyType(@Body study: HashMap<String, Any>): Completable

    @POST("/api/v2/workbook/genre/{id}/answer/")
    fun solveQLearningQuestion(
        @Path("id") id: Int,
        @Body solve: SendableQLearningSolve
    ): Single<QLeaningQuestionSolveAnswerMapper>

    /**
     * The trailing comma after the only parameter is allowed by Kotlin and changes nothing.
     */
    @GET("/api/v2/workbook/genre/{id}/next_set/")
    fun finishQLearningQuestionSet(
        @Path("id") id: Int,
    ): Single<QLeaningQuestionNextExists>

    /**
     * Unlike the other methods here, this one returns an unstarted Call; no request is sent until
     * it is executed or enqueued.
     */
    @POST("/api/v2/workbook/genre/{id}/archive/")
    fun archiveGenre(
        @Path("id") id: Int
    ): Call<Unit>

    @GET("/api/v2/workbook/section/{id}/recent_genre/")
    fun getRecentGenre(@Path("id") id: Int): Single<RecentGenre>

    @GET("/api/v2/workbook/question/report_reason/")
    fun getReportReason(): Single<QLearningReasons>

    /**
     * The map becomes the request body, and success is signalled only by completion.
     */
    @POST("/api/v2/workbook/question/{id}/report/")
    fun sendReportReason(
        @Path("id") id: Int,
        @Body answer: HashMap<String, Any>
    ): Completable
}
