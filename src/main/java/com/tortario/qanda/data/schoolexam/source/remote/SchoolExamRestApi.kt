/*
 * Retrofit interface for school-exam-service tracks. It reads problems and answer sheets page by
 * page, fetches the track and its attachment, creates an answer sheet with POST and amends it by
 * id with PATCH. It also posts answer drawings and answer-error reports. Paged calls take a page
 * size and a nullable page token, and Retrofit leaves a null @Query value out of the URL. Each
 * method returns a Call, so the caller chooses whether to execute it synchronously or enqueue it.
 */
package com.tortario.qanda.data.schoolexam.source.remote

import com.tortario.qanda.data.schoolexam.model.AnswerDrawingDto
import com.tortario.qanda.data.schoolexam.model.AnswerErrorsDto
import com.tortario.qanda.data.schoolexam.model.AnswerSheetDto
import com.tortario.qanda.data.schoolexam.model.AnswerSheetsDto
import com.tortario.qanda.data.schoolexam.model.GradingAnswersRequest
import com.tortario.qanda.data.schoolexam.model.GradingRequest
import com.tortario.qanda.data.schoolexam.model.ProblemsDto
import com.tortario.qanda.data.schoolexam.model.TrackAttachmentDto
import com.tortario.qanda.data.schoolexam.model.TrackDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SchoolExamRestApi {

    // GET School Exam - 1
    @GET("/school-exam-service/v1/tracks/{trackId}/problems")
    fun getProblems(
        @Path("trackId") trackId: String,
        @Query("page_size") pageSize: Int,
        @Query("page_token") pageToken: String?,
        @Query("view") view: String,
    ): Call<ProblemsDto>

    // GET Answer Sheets - 2
    @GET("/school-exam-service/v1/tracks/{trackId}/answerSheets")
    fun getAnswerSheets(
        @Path("trackId") trackId: String,
        @Query("page_size") pageSize: Int,
        @Query("page_token") pageToken: String?,
        @Query("filter") filter: String?,
    ): Call<AnswerSheetsDto>

    // GET Track - 3
    @GET("/school-exam-service/v1/tracks/{trackId}")
    fun getTrack(
        @Path("trackId") trackId: String,
    ): Call<TrackDto>

    // GET Track Attachment - 4
    @GET("/school-exam-service/v1/tracks/{trackId}/attachment")
    fun getTrackAttachments(
        @Path("trackId") trackId: String,
        @Query("view") view: String,
    ): Call<TrackAttachmentDto>

    // POST Answer Sheets - 5
    @POST("/school-exam-service/v1/tracks/{trackId}/answerSheets")
    fun postAnswerSheets(
        @Path("trackId") trackId: String,
        @Body body: GradingRequest
    ): Call<AnswerSheetDto>

    // PATCH Answer Sheets - 6
    @PATCH("/school-exam-service/v1/tracks/{trackId}/answerSheets/{answerSheetId}")
    fun patchAnswerSheet(
        @Path("trackId") trackId: String,
        @Path("answerSheetId") answerSheetId: String,
        @Body body: GradingAnswersRequest,
    ): Call<AnswerSheetDto>

    /**
     * The Call<Unit> carries no body data, so the caller learns the outcome only from the response
     * status or a failure.
     */
    @POST("/school-exam-service/v1/drawings/writeAnswerDrawing")
    fun postWriteAnswerDrawing(@Body body: AnswerDrawingDto): Call<Unit>

    /**
     * The path names no track or problem id but uses literal dash segments, so the reported errors
     * travel in the request body.
     */
    @POST("/school-exam-service/v1/tracks/-/problems/-/answers/reportAnswerErrors")
    fun postReportAnswerErrors(@Body body: AnswerErrorsDto): Call<Unit>
}
