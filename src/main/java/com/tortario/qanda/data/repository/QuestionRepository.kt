/*
 * Declares question-related calls: student OCR logs and questions, teacher questions and users,
 * the target-subject picker, source feedback, calculator formulas, scraps, Qbase source info, and
 * helpful or comment feedback on OCR expressions and input formulas. Reads return Observables and
 * writes return Completables, except postInputFormula, which emits a retrofit Result.
 */
package com.tortario.qanda.data.repository

import com.google.gson.JsonObject
import com.tortario.domain.entity.SourceFeedbackParams
import com.tortario.domain.entity.history.OcrLog
import com.tortario.domain.entity.question.QbaseSourceInfo
import com.tortario.domain.entity.question.Question
import com.tortario.domain.entity.question.TargetQuestionPickerChoice
import com.tortario.domain.entity.user.User

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.adapter.rxjava2.Result

interface QuestionRepository {
    /**
     * Student GET
     */
    fun getStudentOcrLogEntity(id: Int): Observable<OcrLog>
    fun getStudentQuestion(id: Int): Observable<Question>

    /**
     * Teacher GET
     */
    fun getTeacherQuestion(id: Int): Observable<Question>
    fun getTeacherUser(userId: Int): Observable<User>

    /**
     * For Writing
     */
    fun getTargetEnableSubjectPicker(): Observable<List<TargetQuestionPickerChoice>>
    /**
     * Takes a list of Int values rather than the TargetQuestionPickerChoice objects read by the
     * getter.
     */
    fun setTargetEnableSubjectPicker(list: List<Int>): Completable

    /**
     * Source Feedback
     */
    fun sendSourceFeedback(
        params: SourceFeedbackParams,
        ocrSearchRequestId: Int
    ): Completable

    /**
     * Calculator
     */
    fun getQalculatorInputFormula(id: Int): Observable<JsonObject>

    /**
     * Wraps the JsonObject in a retrofit Result, so an HTTP error reaches the subscriber as a
     * value instead of through onError.
     */
    fun postInputFormula(formula: String): Observable<Result<JsonObject>>

    /**
     * Scrap
     */
    fun scrapQuestion(questionId: Int): Completable

    fun scrapOcrLog(ocrLogId: Int): Completable

    /**
     * Qbase Source Info
     */
    fun getQbaseSourceInfo(qbaseQuestionId: Int): Observable<QbaseSourceInfo>

    /**
     * helpful is an Int, not a Boolean; this signature does not fix which values it accepts.
     */
    fun sendOcrExpressionHelpfulFeedback(
        ocr_expression_id: Int,
        helpful: Int
    ): Completable

    fun sendOcrExpressionComment(
        ocr_expression_id: Int,
        comment: String
    ): Completable

    /**
     * Same shape as the OCR expression pair, keyed by formula id and with content instead of
     * comment.
     */
    fun sendInputFormulaHelpfulFeedback(formula_id: Int, helpful: Int): Completable
    fun sendInputFormulaComment(formula_id: Int, content: String): Completable
}
