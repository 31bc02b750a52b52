/*
 * Declares the Retrofit calls behind question and search-result screens. They load calculator
 * expressions and input formulas, send helpful and comment feedback on them, fetch search logs and
 * questions, scrap and unscrap items, file reports, manage target subject settings and send source
 * feedback. Scrap state uses one path per item, with POST to add and DELETE to remove. Calls that
 * only report success return Completable, and JsonObject results are left untyped for the caller
 * to read.
 */
package com.tortario.qanda.data.network

import com.google.gson.JsonObject
import com.tortario.domain.entity.history.OcrLog
import com.tortario.domain.entity.question.QbaseSourceInfo
import com.tortario.domain.entity.question.Question
import com.tortario.domain.entity.question.TargetQuestionPickerChoice
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface QuestionRestApi {
    /**
     * The fixed format_version query parameter is part of the annotation, so every call sends it
     * alongside the id in the path.
     */
    @GET("/api/v3/ocr/ocr_expression/{id}/solution/?format_version=1")
    fun getQalculatorExpression(
        @Path("id") ocrLogId: Int
    ): Observable<JsonObject>

    @GET("/api/v3/question/input_formula/{id}/")
    fun getQalculatorInputFormula(
        @Path("id") inputFormulaId: Int
    ): Observable<JsonObject>

    /**
     * Result wraps the response, so a rejected formula arrives as a value carrying the HTTP status
     * and error body rather than as an error.
     */
    @POST("/api/v3/question/input_formula/")
    @FormUrlEncoded
    fun postInputFormula(
        @Field("formula") formula: String
    ): Observable<Result<JsonObject>>

    /**
     * formulaId goes into the path, while helpful travels as a form field written in its decimal
     * string form.
     */
    @POST("/api/v3/question/input_formula/{formula_id}/helpful_feedback/")
    @FormUrlEncoded
    fun sendInputFormulaHelpfulFeedback(
        @Path("formula_id") formulaId: Int,
        @Field("helpful") helpful: Int
    ): Completable

    @POST("/api/v3/question/input_formula/{formula_id}/comment/")
    @FormUrlEncoded
    fun sendInputFormulaComment(
        @Path("formula_id") formulaId: Int,
        @Field("content") content: String
    ): Completable

    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/helpful_feedback/")
    @FormUrlEncoded
    fun sendOcrExpressionHelpfulFeedback(
        @Path("ocr_expression_id") expressionId: Int,
        @Field("helpful") helpful: Int
    ): Completable

    @POST("/api/v3/ocr/ocr_expression/{ocr_expression_id}/comment/")
    @FormUrlEncoded
    fun sendOcrExpressionComment(
        @Path("ocr_expression_id") expressionId: Int,
        @Field("content") content: String
    ): Completable

    @GET("/api/v3/ocr/search/{id}/")
    fun getStudentOcrLogEntity(
        @Path("id") ocrLogId: Int
    ): Observable<OcrLog>

    /**
     * elapsed and state are sent as form fields; the Long is written as its decimal text.
     */
    @POST("/api/v3/ocr/search/{id}/view_time/")
    @FormUrlEncoded
    fun postOcrLogElasedTime(
        @Path("id") ocrLogId: Int,
        @Field("elapsed") elapsed: Long,
        @Field("state") state: String
    ): Completable

    @GET("/api/v3/question/student/{id}/")
    fun getStudentQuestion(
        @Path("id") questionId: Int
    ): Observable<Question>

    @GET("/api/v3/question/teacher/{id}/")
    fun getTeacherQuestion(
        @Path("id") questionId: Int
    ): Observable<Question>

    @POST("/api/v3/ocr/search/{id}/scrap/")
    fun scrapOcrLog(
        @Path("id") ocrLogId: Int
    ): Completable

    @DELETE("/api/v3/ocr/search/{id}/scrap/")
    fun unscrapOcrLog(
        @Path("id") ocrLogId: Int
    ): Completable

    @POST("/api/v3/question/student/{id}/scrap/")
    fun scrapQuestion(
        @Path("id") questionId: Int
    ): Completable

    @DELETE("/api/v3/question/student/{id}/scrap/")
    fun unscrapQuestion(
        @Path("id") questionId: Int
    ): Completable

    /**
     * The id in the path selects the question, while ocrLogId, reason and reportFrom go in the
     * form body.
     */
    @POST("/api/v3/qbase/question/{id}/report/")
    @FormUrlEncoded
    fun reportQbaseQuestion(
        @Path("id") qbaseQuestionId: Int,
        @Field("ocr_log") ocrLogId: Int,
        @Field("reason") reason: String,
        @Field("report_from") reportFrom: String
    ): Completable

    /**
     * The fixed self=1 query parameter is sent with every call.
     */
    @GET("/api/v3/curriculum/target_question/picker/?self=1")
    fun getTargetEnableSubjectPicker(): Observable<List<TargetQuestionPickerChoice>>

    /**
     * ids is sent as one form field, so the caller must put every id into a single string.
     */
    @POST("/api/v3/curriculum/target_question/allow/")
    @FormUrlEncoded
    fun setTargetEnableSubjectPicker(@Field("ids") ids: String): Completable

    @GET("/api/v3/qbase/question/{qbase_question_id}/source/")
    fun getQbaseSourceInfo(@Path("qbase_question_id") qbaseQuestionId: Int): Observable<QbaseSourceInfo>

    /**
     * Nullable fields are left out of the form body when null, so only search_request,
     * feedback_from and source_category are always sent.
     */
    @POST("/api/v3/ocr/source_feedback/")
    @FormUrlEncoded
    fun sendSourceFeedback(
        @Field("search_request") ocrLogId: Int,
        @Field("feedback_from") feedbackFrom: Int,
        @Field("source_category") sourceCategory: String,
        @Field("source_description") description: String?,
        @Field("barcode_image_keys") barcodeImageKeys: String?,
        @Field("grade_category") gradeCategory: Int?,
        @Field("cuid") cuId: String?
    ): Completable
}
