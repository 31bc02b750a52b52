/*
 * Implements QuestionRepository by sending network work to QuestionRestApi and keeping two boolean
 * flags and the A/B test in LocalStore. Each network method builds a Retrofit Call, suspends on
 * await, and then returns the body as is, maps it through QuestionMapper, or drops it. A failed
 * HTTP response comes out of await as an exception, so callers see errors as throws rather than
 * return values. Arguments pass through unchanged except for teacherId in checkCreateQuestion.
 */
package com.tortario.qanda.data.question.repository

import com.tortario.domain.question.model.QuestionAbTest
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.question.source.remote.QuestionRestApi
import questiondata.AnswerAcceptRequest
import questiondata.AnswerRejectRequest
import questiondata.QuestionMapper
import questionmodel.AbuEvaluation
import questionmodel.AbuEvaluationRequest
import questionmodel.AnswerRejection
import questionmodel.Question
import repository.QuestionRepository
import retrofit2.await
import questioncoin.CreateQuestionCheck
import questioncoin.QuestionTotalCoin

class QuestionRepositoryImpl(
    private val questionRestApi: QuestionRestApi,
    private val localStore: LocalStore,
) : QuestionRepository {

    /**
     * The question, workbook explanation and reverted lookups work the same way: each fetches a
     * QuestionDto by id and converts it with QuestionMapper.toQuestion, so all three yield the
     * same domain Question.
     */
    override suspend fun getStudentQuestion(id: Long): Question =
        QuestionMapper.toQuestion(questionRestApi.getStudentQuestion(id).await())

    override suspend fun getStudentWorkbookQuestion(id: Long): Question =
        QuestionMapper.toQuestion(questionRestApi.getStudentWorkbookQuestion(id).await())

    override suspend fun getStudentRevertedQuestion(id: Long): Question =
        QuestionMapper.toQuestion(questionRestApi.getStudentRevertedQuestion(id).await())

    /**
     * Returns the server's QuestionTotalCoin without mapping. Retrofit leaves null arguments out
     * of the query string, and unlike checkCreateQuestion, a teacherId of 0 is sent as 0.
     */
    override suspend fun getQuestionTotalCoin(
        gradeCategory: Int?,
        cuid: String?,
        teacherId: Int?,
        feature: Int?,
    ): QuestionTotalCoin =
        questionRestApi.getQuestionTotalCoin(
            gradeCategory,
            cuid,
            teacherId,
            feature,
        ).await()

    override suspend fun checkCreateQuestion(
        gradeCategory: Int?,
        cuid: String?,
        teacherId: Int?,
        feature: Int?,
    ): CreateQuestionCheck =
        questionRestApi.checkCreateQuestion(
            gradeCategory,
            cuid,
            // A teacher id of 0 is sent as no teacher id.
            if (teacherId == 0) null else teacherId,
            feature,
        ).await()

    /**
     * Reads the send-teacher-id flag synchronously from LocalStore, with no network call.
     */
    override fun hasStoredFlag(): Boolean = localStore.getSendTeacherIdFlag()

    override fun setStoredFlag(flag: Boolean) = localStore.setSendTeacherIdFlag(flag)

    override suspend fun sendOcrExpressionComment(
        ocrExpressionId: Long,
        content: String,
    ) = questionRestApi.sendOcrExpressionComment(ocrExpressionId, content).await()

    override suspend fun sendOcrExpressionHelpfulFeedback(ocrExpressionId: Long, helpful: Int) =
        questionRestApi.sendOcrExpressionHelpfulFeedback(ocrExpressionId, helpful).await()

    /**
     * Wraps content in an AnswerRejectRequest body and converts the AnswerRejectResponse into the
     * domain AnswerRejection.
     */
    override suspend fun rejectAnswer(questionId: Long, content: String): AnswerRejection {
        return QuestionMapper.toAnswerRejection(
            questionRestApi.rejectAnswer(questionId, AnswerRejectRequest(content)).await()
        )
    }

    override suspend fun acceptAnswer(
        questionId: Long,
        acceptType: Int,
        acceptContent: String,
        sendSms: Boolean
    ) {
        // The reply is awaited only to learn whether the call succeeded or failed; nothing is
        // returned.
        questionRestApi.acceptAnswer(
            questionId,
            AnswerAcceptRequest(
                acceptType,
                acceptContent,
                sendSms
            )
        ).await()
    }

    override suspend fun evaluateAbuAnswer(
        abuAnswerId: Long,
        gradeResult: Int,
        reason: String?
    ): AbuEvaluation {
        // AbuEvaluation comes straight from the API without mapping; reason may be null and
        // travels inside the request body.
        return questionRestApi.evaluateAbuAnswer(
            abuAnswerId,
            AbuEvaluationRequest(gradeResult, reason)
        ).await()
    }

    override fun hasOtherStoredFlag(): Boolean = localStore.getSendOtherResultFlag()

    override fun setOtherStoredFlag(flag: Boolean) = localStore.setSendOtherResultFlag(flag)

    override suspend fun scrapQuestion(questionId: Long) {
        questionRestApi.scrapQuestion(questionId).await()
    }

    override suspend fun unscrapQuestion(questionId: Long) {
        questionRestApi.unscrapQuestion(questionId).await()
    }

    /**
     * Fetches and maps the A/B test but does not store it; a QuestionAbTest is written to
     * LocalStore only when saveAbTest is called.
     */
    override suspend fun getAbTest(): QuestionAbTest = QuestionMapper.toAbTest(
        questionRestApi.getAbTest().await()
    )

    override suspend fun saveAbTest(questionAbTest: QuestionAbTest) = localStore.setQuestionAbTest(questionAbTest)
}
