/*
 * Adapts the question, OCR log, scrap, feedback and calculator REST calls to reactive streams that
 * subscribe on a new thread and deliver their results on the Android main thread. Nearly every
 * method is a straight pass-through. The exceptions fill in request details the caller does not
 * supply: fixed literal arguments, or a comma-joined id string built from a list. Teacher user
 * lookups go to the user repository instead of the REST client. The repository keeps no state of
 * its own beyond its two injected collaborators.
 */
package com.tortario.qanda.data.repositoryImpl

import com.google.gson.JsonObject
import com.tortario.domain.entity.SourceFeedbackParams
import com.tortario.domain.entity.history.OcrLog
import com.tortario.domain.entity.question.QbaseSourceInfo
import com.tortario.domain.entity.question.Question
import com.tortario.domain.entity.question.TargetQuestionPickerChoice
import com.tortario.domain.entity.user.User
import com.tortario.qanda.data.network.QuestionRestApi
import com.tortario.qanda.data.repository.QuestionRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.adapter.rxjava2.Result

/**
 * Both dependencies come from the injector. The user repository is the concrete implementation,
 * not an interface, and is used only for teacher user lookups.
 */
class QuestionRepositoryImpl @Inject constructor(
    val questionRestApi: QuestionRestApi
    , val userRepository: UserRepositoryImpl
    ) : QuestionRepository {

    override fun getTargetEnableSubjectPicker(): Observable<List<TargetQuestionPickerChoice>>
     = questionRestApi.getTargetEnableSubjectPicker().subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getStudentQuestion(id: Int): Observable<Question> = questionRestApi
        .getStudentQuestion(id)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getStudentOcrLogEntity(ocrLogId: Int): Observable<OcrLog> = questionRestApi
        .getStudentOcrLogEntity(ocrLogId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getTeacherQuestion(id: Int): Observable<Question> = questionRestApi.getTeacherQuestion(id)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Delegated without adding schedulers here, so the thread behaviour is whatever the user
     * repository applies.
     */
    override fun getTeacherUser(userId: Int): Observable<User> = userRepository.getTeacherUser(userId)

    /**
     * The methods without override are not part of QuestionRepository, so callers need a reference
     * typed as QuestionRepositoryImpl to reach them. Schedulers.newThread starts a new thread for
     * each subscription.
     */
    fun unscrapQuestion(questionId: Int): Completable = questionRestApi.unscrapQuestion(questionId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    fun unscrapOcrLog(ocrLogId: Int): Completable = questionRestApi.unscrapOcrLog(ocrLogId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The caller gives no origin for the report; the literal "search" is always sent as the fourth
     * argument.
     */
    fun reportSearchedQbaseQuestion(qbaseId: Int, ocrLogId: Int, reason: String): Completable = questionRestApi.reportQbaseQuestion(qbaseId, ocrLogId, reason, "search")
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    fun postOcrLogElasedTime(id: Int, elasedTime: Long, state: String): Completable = questionRestApi.postOcrLogElasedTime(id, elasedTime, state)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun scrapOcrLog(ocrLogId: Int): Completable = questionRestApi.scrapOcrLog(ocrLogId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The id list is turned into a single comma-separated string before it is sent. For example,
     * [4, 9] is sent as "4,9", and an empty list is sent as an empty string.
     */
    override fun setTargetEnableSubjectPicker(id: List<Int>): Completable = questionRestApi.setTargetEnableSubjectPicker(getPickerChoiceIds(id))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun scrapQuestion(questionId: Int): Completable =  questionRestApi.scrapQuestion(questionId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    // Qalculator API
    fun getQalculatorExpression(id: Int): Observable<JsonObject> = questionRestApi.getQalculatorExpression( id)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    // Source Provider Feedback
    override fun sendSourceFeedback(fb: SourceFeedbackParams, ocrSearchRequestId: Int): Completable {
        // Only these fields of the feedback params are forwarded, and the constant 100 is always
        // passed as the second argument regardless of the params.
        return questionRestApi.sendSourceFeedback(ocrSearchRequestId, 100, fb.sourceCategory, fb.sourceDescription, fb.barcodeImageKey, fb.gradeCategory, fb.cuid)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendOcrExpressionHelpfulFeedback(ocr_expression_id: Int, feedback: Int): Completable = questionRestApi.sendOcrExpressionHelpfulFeedback(ocr_expression_id, feedback)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun sendOcrExpressionComment(ocr_expression_id: Int, comment: String): Completable = questionRestApi.sendOcrExpressionComment(ocr_expression_id, comment)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getQbaseSourceInfo(qbase_question_id: Int) : Observable<QbaseSourceInfo> = questionRestApi.getQbaseSourceInfo(qbase_question_id)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getQalculatorInputFormula(id: Int): Observable<JsonObject> = questionRestApi.getQalculatorInputFormula(id)
        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Retrofit's Result wrapper delivers HTTP and network failures as a normal onNext item instead
     * of onError, so callers must inspect the Result.
     */
    override fun postInputFormula(input: String): Observable<Result<JsonObject>> = questionRestApi.postInputFormula(input)
        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

    override fun sendInputFormulaHelpfulFeedback(inputFormulaId: Int, feedback: Int): Completable = questionRestApi.sendInputFormulaHelpfulFeedback(inputFormulaId, feedback)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    override fun sendInputFormulaComment(inputFormulaId: Int, comment: String): Completable = questionRestApi.sendInputFormulaComment(inputFormulaId, comment)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    // Joins the ids with commas, e.g. [1, 2, 3] -> "1,2,3"
    private fun getPickerChoiceIds(entities: List<Int>?): String {
        // Null and empty lists both give "", so the API call still goes out with an empty id
        // string.
        if (entities == null || entities.size == 0)
            return ""
        // Starting from the first id without a comma avoids a leading or trailing separator. A
        // one-element list such as [7] returns "7" because the loop never runs.
        var values = entities[0].toString()
        if (entities.size > 1)
            // Each later id is appended with a comma in front, for example "1" then "1,2" then
            // "1,2,3". A new string is built on each step.
            for (i in 1 until entities.size)
                values += "," + entities[i]
        return values
    }
}
