/*
 * Declares the Retrofit endpoints for the question home, student questions, answer accept, reject
 * and evaluation, OCR expression feedback and question coin checks. Each method returns an
 * unexecuted Call, which the caller must execute or await. Braced path segments are filled from
 * @Path arguments. @FormUrlEncoded methods send @Field arguments as a form body, and Retrofit
 * skips any null field. @Body methods serialize a request object with the configured converter.
 * Every path starts with a slash, so it resolves against the host root of the base URL.
 */
package com.tortario.qanda.data.qna.source.remote

import qnamodel.EvaluateAbuAnswerRequest
import qnamodel.EvaluateAbuAnswerResult
import com.tortario.qanda.data.qna.model.QuestionDto
import questioncoin.CreateQuestionCheck
import questioncoin.QuestionTotalCoin
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import qnadto.AcceptAnswerRequest
import qnadto.AnswerRejectResponse
import qnadto.HomeResponse
import qnadto.RejectAnswerRequest
import qnadto.RejectAnswerResponse

interface QuestionRestApi {

    @GET("/api/v3/question/home/")
    fun getHome(): Call<HomeResponse>

    /**
     * Sends the same four values that getQuestionTotalCoin sends, but as a POST form body instead
     * of query parameters.
     */
    @FormUrlEncoded
    @POST("/api/v3/question/student/check_create/")
    fun checkCreateQuestion(
        @Field("grade_category") gradeCategory: Int?,
        @Field("cuid") cuid: String?,
        @Field("teacher_id") teacherId: Int?,
        @Field("feature") feature: Int?
    ): Call<CreateQuestionCheck>

    /**
     * Reads from the same path that rejectAnswer POSTs to.
     */
    @GET("/api/v3/question/student/{question_id}/reject/")
    fun getAnswerReject(@Path("question_id") questionId: Long): Call<AnswerRejectResponse>

    /**
     * The reason is sent as a form field; this path sits outside /api/v3, like evaluateAbuAnswer.
     */
    @FormUrlEncoded
    @POST("/answer/{id}/report_abu/")
    fun reportAbuAnswer(@Path("id") answerId: Long, @Field("reason") reason: String?): Call<Unit>

    /**
     * POST marks the question and DELETE on the identical path removes the mark.
     */
    @POST("/api/v3/question/student/{id}/scrap/")
    fun scrapQuestion(@Path("id") questionId: Long): Call<Unit>

    @DELETE("/api/v3/question/student/{id}/scrap/")
    fun unscrapQuestion(@Path("id") questionId: Long): Call<Unit>

    @GET("/api/v3/question/student/{id}/")
    fun getStudentQuestion(@Path("id") id: Long): Call<QuestionDto>

    @GET("/api/v3/question/student/{id}/workbook_explanation/")
    fun getStudentWorkbookQuestion(@Path("id") id: Long): Call<QuestionDto>

    @GET("/api/v3/question/student/{id}/reverted")
    fun getStudentRevertedQuestion(@Path("id") id: Long): Call<QuestionDto>

    /**
     * The helpful value is sent as an integer form field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/helpful_feedback/")
    fun sendOcrExpressionHelpfulFeedback(@Path("ocr_expression_id") ocrExpressionId: Long, @Field("helpful") helpful: Int): Call<Unit>

    @FormUrlEncoded
    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/comment/")
    fun sendOcrExpressionComment(@Path("ocr_expression_id") ocrExpressionId: Long, @Field("content") content: String?): Call<Unit>

    @POST("/api/v3/question/student/{question_id}/accept/")
    fun acceptAnswer(@Path("question_id") questionId: Long, @Body body: AcceptAnswerRequest): Call<Unit>

    @GET("/api/v3/future/question/student_coin/")
    fun getQuestionTotalCoin(@Query("grade_category") gradeCategory: Int?, @Query("cuid") cuid: String?,
                             @Query("teacher_id") teacherId: Int?, @Query("feature") feature: Int?): Call<QuestionTotalCoin>

    /**
     * Unlike reportAbuAnswer on a sibling path, this call sends a serialized body instead of a
     * form.
     */
    @POST("/answer/{id}/abu/")
    fun evaluateAbuAnswer(@Path("id") answerId: Long, @Body body: EvaluateAbuAnswerRequest): Call<EvaluateAbuAnswerResult>

    @POST("/api/v3/question/student/{question_id}/reject/")
    fun rejectAnswer(@Path("question_id") questionId: Long, @Body body: RejectAnswerRequest): Call<RejectAnswerResponse>

}
