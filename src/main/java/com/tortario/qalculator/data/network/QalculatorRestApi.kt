/*
 * Retrofit declarations for the calculator service; each method returns an unexecuted Call, which
 * the caller must run with execute or enqueue. Input formula and OCR expression endpoints take a
 * Long id in the path, while the search-service endpoints take a String id. Every path starts with
 * a slash, so Retrofit resolves it against the host root of the base URL.
 */
package com.tortario.qalculator.data.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface QalculatorRestApi {
    /**
     * The query values version=2 and editor_version=2 are fixed in the path, and the response is
     * typed as a plain String.
     */
    @GET("/api/v3/question/input_formula/{id}/?version=2&editor_version=2")
    fun getQalculatorInputFormula(
        @Path("id") questionId: Long
    ): Call<String>

    @GET("/api/v3/ocr/ocr_expression/{id}/solution/?format_version=2")
    fun getQalculatorExpression(
        @Path("id") questionId: Long
    ): Call<String>

    /**
     * Posts the formula and gets back its new Long id.
     */
    @POST("/api/v3/question/input_formula/?version=2&editor_version=2")
    fun postInputFormula(
        @Body question: InputFormulaRequest
    ):Call<InputFormulaResponse>

    /**
     * The map is sent as the request body exactly as the caller fills it.
     */
    @POST("/qed-service/qalculator/qalculator")
    fun postExpression(
        @Body qed: HashMap<String,String>
    ):Call<String>

    /**
     * Form-encoded: helpful is sent as a form field, and questionId fills the formula_id path
     * segment.
     */
    @FormUrlEncoded
    @POST("/api/v3/question/input_formula/{formula_id}/helpful_feedback/")
    fun sendInputFormulaHelpfulFeedback(
        @Path("formula_id") questionId: Long,
        @Field("helpful") helpful: Int
    ): Call<Unit>

    @FormUrlEncoded
    @POST("/api/v3/question/input_formula/{formula_id}/comment/")
    fun sendInputFormulaComment(
        @Path("formula_id") questionId: Long,
        @Field("content") content: String
    ): Call<Unit>

    @FormUrlEncoded
    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/helpful_feedback/")
    fun sendOcrExpressionHelpfulFeedback(
        @Path("ocr_expression_id") questionId: Long,
        @Field("helpful") helpful: Int
    ): Call<Unit>

    @FormUrlEncoded
    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/comment/")
    fun sendOcrExpressionComment(
        @Path("ocr_expression_id") questionId: Long,
        @Field("content") content: String
    ): Call<Unit>

    /**
     * Here the id is a String, and feedback travels in a map body rather than a form field.
     */
    @POST("/search-service/api/v1/ocr/search/{ocrSearchRequestId}/qalculator/feedback/")
    fun sendOcrSearchRequestHelpfulFeedback(
        @Path("ocrSearchRequestId") questionId: String,
        @Body body: HashMap<String, String>
    ): Call<Unit>

    @POST("/search-service/api/v1/ocr/search/{ocrSearchRequestId}/qalculator/report/")
    fun sendOcrSearchRequestComment(
        @Path("ocrSearchRequestId") questionId: String,
        @Body body: HashMap<String, String>
    ): Call<Unit>
}
