/*
 * Declares the question-related HTTP endpoints as a Retrofit interface in which each method
 * returns a Call that the caller executes or awaits. Identifiers go into the URL path, optional
 * filters into query strings, small values into form fields, and structured requests into bodies
 * serialized by the converter. Methods that return Call<Unit> matter only for their success or
 * failure. Scrapping and unscrapping share one path and differ only in POST versus DELETE.
 */
package com.tortario.qanda.data.question.source.remote

import com.tortario.qanda.data.question.model.QuestionAbTestDto
import com.tortario.qanda.data.question.model.QuestionDto
import cache.CacheDuration
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import questiondata.AnswerAcceptRequest
import questiondata.AnswerRejectRequest
import questiondata.AnswerRejectResponse
import questiondata.AnswerRejectionInfo
import questionmodel.AbuEvaluation
import questionmodel.AbuEvaluationRequest
import retrofit2.Call
import questioncoin.CreateQuestionCheck
import questioncoin.QuestionTotalCoin
import java.util.concurrent.TimeUnit

interface QuestionRestApi {

    @GET("/api/v3/question/student/{id}/")
    fun getStudentQuestion(@Path("id") id: Long): Call<QuestionDto>

    @GET("/api/v3/question/student/{id}/workbook_explanation/")
    fun getStudentWorkbookQuestion(@Path("id") id: Long): Call<QuestionDto>

    @GET("/api/v3/question/student/{id}/reverted")
    fun getStudentRevertedQuestion(@Path("id") id: Long): Call<QuestionDto>

    /**
     * All four parameters are nullable, and Retrofit omits a null query value, so any of them can
     * be missing from the request.
     */
    @GET("/api/v3/future/question/student_coin/")
    fun getQuestionTotalCoin(
        @Query("grade_category") gradeCategory: Int?,
        @Query("cuid") cuid: String?,
        @Query("teacher_id") teacherId: Int?,
        @Query("feature") feature: Int?
    ): Call<QuestionTotalCoin>

    /**
     * Takes the same four values as getQuestionTotalCoin but sends them as form fields in a POST;
     * null fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/v3/question/student/check_create/")
    fun checkCreateQuestion(
        @Field("grade_category") gradeCategory: Int?,
        @Field("cuid") cuid: String?,
        @Field("teacher_id") teacherId: Int?,
        @Field("feature") feature: Int?
    ): Call<CreateQuestionCheck>

    @FormUrlEncoded
    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/comment/")
    fun sendOcrExpressionComment(
        @Path("ocr_expression_id") ocrExpressionId: Long,
        @Field("content") content: String
    ): Call<Unit>

    @FormUrlEncoded
    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/helpful_feedback/")
    fun sendOcrExpressionHelpfulFeedback(
        @Path("ocr_expression_id") ocrExpressionId: Long,
        @Field("helpful") helpful: Int
    ): Call<Unit>

    /**
     * POST here submits a rejection, while getAnswerReject below reads rejection info from the
     * same path with GET.
     */
    @POST("/api/v3/question/student/{question_id}/reject/")
    fun rejectAnswer(
        @Path("question_id") questionId: Long,
        @Body body: AnswerRejectRequest
    ): Call<AnswerRejectResponse>

    @POST("/api/v3/question/student/{question_id}/accept/")
    fun acceptAnswer(
        @Path("question_id") questionId: Long,
        @Body body: AnswerAcceptRequest
    ): Call<Unit>

    @GET("/api/v3/question/student/{question_id}/reject/")
    fun getAnswerReject(@Path("question_id") questionId: Long): Call<AnswerRejectionInfo>

    /**
     * Both answer endpoints sit outside the /api/v3 prefix: reporting sends a form-encoded reason,
     * and evaluation sends an AbuEvaluationRequest body.
     */
    @FormUrlEncoded
    @POST("/answer/{id}/report_abu/")
    fun reportAbuAnswer(@Path("id") id: Long, @Field("reason") reason: String): Call<Unit>

    @POST("/answer/{id}/abu/")
    fun evaluateAbuAnswer(
        @Path("id") id: Long,
        @Body body: AbuEvaluationRequest
    ): Call<AbuEvaluation>

    @POST("/api/v3/question/student/{id}/scrap/")
    fun scrapQuestion(@Path("id") id: Long): Call<Unit>

    @DELETE("/api/v3/question/student/{id}/scrap/")
    fun unscrapQuestion(@Path("id") id: Long): Call<Unit>

    @CacheDuration(timeUnit = TimeUnit.DAYS, value = 1)
    @GET("/api/v3/abtest/question/register")
    fun getAbTest(): Call<QuestionAbTestDto>
}
