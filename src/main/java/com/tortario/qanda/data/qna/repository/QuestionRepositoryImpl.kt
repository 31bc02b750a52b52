/*
 * Implements QuestionRepository by forwarding each call to QuestionRestApi and suspending on the
 * returned Retrofit Call with await(), which throws on a network failure or an unsuccessful HTTP
 * response, so errors reach the caller unchanged. Question, home and reject responses are
 * converted to domain results through toQuestion, toHome and toReject. Coin and evaluation
 * responses are returned as the API types. Two boolean flags are read and written synchronously
 * through LocalStore, with no network involved.
 */
package com.tortario.qanda.data.qna.repository

import qnamodel.EvaluateAbuAnswerRequest
import qnamodel.EvaluateAbuAnswerResult
import qnamodel.HomeResult
import qnamodel.QuestionResult
import qnamodel.RejectAnswerResult
import qnarepository.QuestionRepository
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.qna.source.remote.QuestionRestApi
import questioncoin.CreateQuestionCheck
import questioncoin.QuestionTotalCoin
import retrofit2.await
import qnadto.AcceptAnswerRequest
import qnadto.RejectAnswerRequest
import qnadto.toHome
import qnadto.toQuestion
import qnadto.toReject

/**
 * Keeps no state of its own; both flags live entirely in localStore, and every other call is a
 * single request.
 */
class QuestionRepositoryImpl(
    private val restApi: QuestionRestApi,
    private val localStore: LocalStore
) : QuestionRepository {
    /**
     * Paired with isLocalFlagSet, which reads back the value stored here through customAnswer.
     */
    override fun setLocalFlag(isSet: Boolean) {
        localStore.setCustomAnswer(isSet)
    }

    /**
     * Sends DELETE to the same path that scrapQuestion POSTs to; nothing is returned, so success
     * is known only because await did not throw.
     */
    override suspend fun unscrapQuestion(questionId: Long) {
        restApi.unscrapQuestion(questionId).await()
    }

    override suspend fun sendOcrExpressionComment(
        ocrExpressionId: Long,
        content: String?
    ) {
        restApi.sendOcrExpressionComment(ocrExpressionId, content).await()
    }

    /**
     * The question id goes into the URL path, while the answer id, type and reference flag are
     * wrapped into an AcceptAnswerRequest body.
     */
    override suspend fun acceptAnswer(
        questionId: Long,
        answerId: Int,
        answerType: String?,
        isReferenceAnswer: Boolean
    ) {
        restApi.acceptAnswer(
            questionId,
            AcceptAnswerRequest(
                answerId,
                answerType,
                isReferenceAnswer
            )
        ).await()
    }

    override fun isLocalFlagSet(): Boolean {
        return localStore.customAnswer
    }

    /**
     * This method and the other two student question fetches share the same
     * QuestionDto-to-QuestionResult mapping through toQuestion.
     */
    override suspend fun getStudentRevertedQuestion(questionId: Long): QuestionResult {
        return restApi.getStudentRevertedQuestion(questionId).await().toQuestion()
    }

    override suspend fun sendOcrExpressionHelpfulFeedback(
        ocrExpressionId: Long,
        helpful: Int
    ) {
        restApi.sendOcrExpressionHelpfulFeedback(ocrExpressionId, helpful).await()
    }

    override suspend fun getHome(): HomeResult {
        return restApi.getHome().await().toHome()
    }

    override suspend fun scrapQuestion(questionId: Long) {
        restApi.scrapQuestion(questionId).await()
    }

    override suspend fun getStudentQuestion(questionId: Long): QuestionResult {
        return restApi.getStudentQuestion(questionId).await().toQuestion()
    }

    /**
     * Paired with setOtherLocalFlag; kept apart from the customAnswer flag in LocalStore.
     */
    override fun isOtherLocalFlagSet(): Boolean {
        return localStore.isOtherLocal
    }

    override fun setOtherLocalFlag(isSet: Boolean) {
        localStore.setOtherLocal(isSet)
    }

    /**
     * The server's check result is returned without mapping.
     */
    override suspend fun checkCreateQuestion(
        gradeCategory: Int?,
        cuid: String?,
        teacherId: Int?,
        feature: Int?
    ): CreateQuestionCheck {
        return restApi.checkCreateQuestion(
            gradeCategory,
            cuid,
            // A teacher id of 0 is sent as no teacher
            if (teacherId == 0) null else teacherId,
            feature
        ).await()
    }

    /**
     * Unlike checkCreateQuestion, teacherId is passed through as is, so 0 is sent as teacher_id=0
     * rather than being dropped.
     */
    override suspend fun getQuestionTotalCoin(
        gradeCategory: Int?,
        cuid: String?,
        teacherId: Int?,
        feature: Int?
    ): QuestionTotalCoin? {
        return restApi.getQuestionTotalCoin(gradeCategory, cuid, teacherId, feature).await()
    }

    /**
     * The abuType and message are wrapped into an EvaluateAbuAnswerRequest body, and the server's
     * result is returned without mapping.
     */
    override suspend fun evaluateAbuAnswer(
        answerId: Long,
        abuType: Int,
        message: String?
    ): EvaluateAbuAnswerResult {
        return restApi.evaluateAbuAnswer(
            answerId,
            EvaluateAbuAnswerRequest(
                abuType,
                message
            )
        ).await()
    }

    override suspend fun getStudentWorkbookQuestion(questionId: Long): QuestionResult {
        return restApi.getStudentWorkbookQuestion(questionId).await().toQuestion()
    }

    /**
     * The teacher id is a String here, while the create-check and coin calls take an Int. It is
     * wrapped into a RejectAnswerRequest body, and the response is mapped with toReject.
     */
    override suspend fun rejectAnswer(
        questionId: Long,
        teacherId: String?
    ): RejectAnswerResult {
        return restApi.rejectAnswer(questionId, RejectAnswerRequest(teacherId)).await().toReject()
    }
}
