/*
 * Declares the Retrofit endpoints for the question-and-answer feature. Each method only builds a
 * Call, and nothing reaches the network until the caller executes or enqueues it. Paths that start
 * with a slash resolve against the host root of the Retrofit base URL, so any path segment in that
 * base URL is dropped. Most calls take a question id in the path. check_create and student_coin
 * take the same four values, one as a form body and one as a query string.
 */
package com.tortario.qanda.data.qna.source.remote

import com.tortario.qanda.data.qna.model.AbuEvaluateRequestDto
import com.tortario.qanda.data.qna.model.AbuEvaluateResponseDto
import com.tortario.qanda.data.qna.model.AnswerAcceptRequestDto
import com.tortario.qanda.data.qna.model.AnswerRejectRequestDto
import com.tortario.qanda.data.qna.model.AnswerRejectResultDto
import com.tortario.qanda.data.qna.model.DynamicPricingStatusDto
import com.tortario.qanda.data.qna.model.QnaHomeDto
import com.tortario.qanda.data.qna.model.QuestionCoinDto
import com.tortario.qanda.data.qna.model.QuestionCreateCheckResultDto
import com.tortario.qanda.data.qna.model.QuestionDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QnaRestApi {

    @GET("/api/v3/question/home/")
    fun getHome(): Call<QnaHomeDto>

    @GET("/api/v3/question/student/{id}/")
    fun getStudentQuestion(
        @Path("id") id: Long
    ): Call<QuestionDto>

    // 워크북 풀이 이해도 문제
    @GET("/api/v3/question/student/{id}/workbook_explanation/")
    fun getStudentWorkbookQuestion(
        @Path("id") id: Long
    ): Call<QuestionDto>

    /**
     * The Unit result type means no response model is produced, so the caller can only tell
     * success from the response status.
     */
    @POST("/api/v3/question/student/{question_id}/accept/")
    fun acceptAnswer(
        @Path("question_id") questionId: Long,
        @Body data: AnswerAcceptRequestDto
    ): Call<Unit>

    // 보여줬던 답변을 거절하는 API
    @POST("/api/v3/question/student/{question_id}/reject/")
    fun rejectAnswer(
        @Path("question_id") questionId: Long,
        @Body data: AnswerRejectRequestDto
    ): Call<AnswerRejectResultDto>

    // 질문을 보관하기 위한 API
    @POST("/api/v3/question/student/{id}/scrap/")
    fun scrapQuestion(
        @Path("id") id: Long
    ): Call<Unit>

    // 질문을 보관하기 취소를 위한 API
    @DELETE("/api/v3/question/student/{id}/scrap/")
    fun unscrapQuestion(
        @Path("id") id: Long
    ): Call<Unit>

    @GET("/api/v3/question/student/{id}/reverted")
    fun getStudentRevertedQuestion(
        @Path("id") id: Long
    ): Call<QuestionDto>

    /**
     * This path has no /api/v3 prefix, so the request goes to a different route tree from the
     * other endpoints here. The id is an answer id, not a question id.
     */
    @POST("/answer/{id}/abu/")
    fun evaluateAbuAnswer(
        @Path("id") answerId: Long,
        @Body data: AbuEvaluateRequestDto
    ): Call<AbuEvaluateResponseDto>

    /**
     * Whether a question of that grade, curriculum, teacher and matching mode can be asked, and its coins. The
     * fields are those the question screens of the older version send to the same paths; a null field is not sent.
     */
    @FormUrlEncoded
    @POST("/api/v3/question/student/check_create/")
    fun checkCreateQuestion(
        @Field("grade_category") gradeCategory: Int,
        @Field("cuid") cuid: String,
        @Field("teacher_id") teacherId: Int?,
        @Field("feature") feature: Int
    ): Call<QuestionCreateCheckResultDto>

    /**
     * Takes the same four values as checkCreateQuestion but sends them as URL query parameters,
     * and a null teacherId is left out of the query.
     */
    @GET("/api/v3/future/question/student_coin/")
    fun getQuestionCoin(
        @Query("grade_category") gradeCategory: Int,
        @Query("cuid") cuid: String,
        @Query("teacher_id") teacherId: Int?,
        @Query("feature") feature: Int
    ): Call<QuestionCoinDto>

    @GET("/api/v3/question/student/dynamic_pricing/")
    fun getDynamicPricingStatus(): Call<DynamicPricingStatusDto>
}
