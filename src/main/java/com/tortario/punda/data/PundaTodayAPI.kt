/*
 * Declares Retrofit endpoints for daily statistics and today's sections and tracks. It also covers
 * tutorial progress, rankings, school grade, learning scope, semester ranges and genres. Several
 * names are overloaded, and the overload called decides whether a path carries a cursor query, a
 * page query or neither. Many calls pass the caller's section filter as the section_ids query.
 */
package com.tortario.punda.data

import com.tortario.punda.entity.PundaQuestionAverageSolveTime
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.punda.entity.PundaTrack
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.adapter.rxjava3.Result
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.tortario.punda.entity.ChapterItem
import com.tortario.punda.entity.GenreHistory
import com.tortario.punda.entity.LearningCourse
import com.tortario.punda.entity.PundaRankEntry
import com.tortario.punda.entity.PundaRankPage
import com.tortario.punda.entity.TodaySection
import com.tortario.punda.entity.TutorialProgress

interface PundaTodayAPI {

    @GET("/today/statistics/daily/")
    fun getMyCoinAndSolved(): Observable<Result<Any>>

    /**
     * A null sectionIds omits the query; the body is read as a bare String.
     */
    @GET("/question/question/next_section_name/")
    fun getTodayNextSectionName(@Query("section_ids") sectionIds: String?): Observable<String>

    /**
     * This overload reads the section list itself; the two below add a section_id path segment and
     * return the tracks in that section.
     */
    @GET("/today/section/")
    fun getTrackListOfToday(@Query("section_ids") sectionIds: String): Observable<List<TodaySection>>

    @GET("/today/section/{section_id}/")
    fun getTrackListOfToday(
        @Path("section_id") section_id: Int,
        @Query("section_ids") sectionIds: String,
    ): Observable<Result<List<PundaTrack>>>

    /**
     * Requires a cursor for later pages, while the overload above fetches the first page; the Call
     * variant below covers both with one nullable cursor.
     */
    @GET("/today/section/{section_id}/")
    fun getTrackListOfToday(
        @Path("section_id") section_id: Int,
        @Query("cursor") cursor: String,
        @Query("section_ids") sectionIds: String,
    ): Observable<Result<List<PundaTrack>>>

    @GET("/today/section/{section_id}/")
    fun getTrackFlowListOfToday(
        @Path("section_id") section_id: Int,
        @Query("section_ids") sectionIds: String,
        @Query("cursor") cursor: String? = null,
    ) : Call<List<PundaTrack>>

    @GET("/question/question/{question_id}/average/")
    fun getSolveTime(@Path("question_id") question_id: Int): Observable<Response<PundaQuestionAverageSolveTime>>

    @GET("/tutorial/progress/")
    fun getTutorialResult(): Call<TutorialProgress>

    /**
     * A Response of Void discards the body and only exposes the status.
     */
    @POST("/tutorial/give_membership/")
    fun givenOneHours(): Observable<Response<Void>>

    /**
     * Three overloads read the same rank path: by page number into a page object, with no query,
     * or by cursor into a Result-wrapped list.
     */
    @GET("/event/rank/")
    fun getPundaRank(
        @Query("page") page: Int
    ): Single<PundaRankPage>

    @GET("/event/rank/")
    fun getPundaRank(): Observable<Result<List<PundaRankEntry>>>

    @GET("/event/rank/")
    fun getPundaRank(
        @Query("cursor") cursor: String
    ): Observable<Result<List<PundaRankEntry>>>

    @GET("/event/rank/me/")
    fun getPundaRankMe(): Observable<PundaRankEntry>

    /**
     * POST with only the path id, so the grade travels in the URL rather than a body.
     */
    @POST("/school/user/{academic_gradeid}/grade/")
    fun sendAcademicGrade(
        @Path("academic_gradeid") academic_gradeid: Int,
    ): Completable

    /**
     * A GET mapped to Completable, so the reply body is ignored and only success or an error is
     * reported.
     */
    @GET("/school/user/fetch/")
    fun getWorkbookFetch(): Completable

    @GET("/question_genre/section/user_learning_scope/")
    fun getMyGrade(
        @Query("section_ids") sectionIds: String
    ): Observable<Result<Any>>

    /**
     * Items are untyped, so callers read each element's shape themselves.
     */
    @GET("/school/academic_grade/")
    fun getAcademicGrade(): Single<List<Any>>

    @GET("/question_genre/semester/range/")
    fun getLearningRagne(): Observable<Response<List<ChapterItem>>>

    @GET("/question_genre/semester/")
    fun getLearningCourse(
        @Query("type") type: Int,
        @Query("section_ids") sectionIds: String,
    ): Observable<Response<List<LearningCourse>>>

    @GET("/question_genre/genre/{genre_id}/")
    fun getGenreDetail(@Path("genre_id") genre_id: Int): Observable<Response<PundaQuestionGenre>>

    @GET("/question_genre/genre/{genre_id}/histories/")
    fun getGenreHistory(@Path("genre_id") genre_id: Int): Observable<Response<GenreHistory>>

}
