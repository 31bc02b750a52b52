package com.tortario.qanda.data.qna.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.data.qna.model.AbuEvaluateRequestDto
import com.tortario.qanda.data.qna.model.AnswerAcceptRequestDto
import com.tortario.qanda.data.qna.model.AnswerRejectRequestDto
import com.tortario.qanda.data.qna.model.toQuestion
import com.tortario.qanda.data.qna.source.remote.QnaRestApi
import com.tortario.qanda.domain.qna.model.AnswerRejectResult
import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.repository.QnaRepository
import retrofit2.await

/**
 * Each remote call awaits a Retrofit Call, so non-2xx responses reach the caller as an
 * HttpException.
 */
class QnaRepositoryImpl(
    private val api: QnaRestApi,
    private val localStore: LocalStore,
) : QnaRepository {

    override suspend fun rateAnswer(
        questionId: Long,
        rating: Int,
        reviewMessage: String?,
        teacherBlock: Boolean
    ) {
        // Arguments are positional in the order reviewMessage, rating, teacherBlock, unlike this
        // method's parameters, so keep that order if the DTO changes.
        api.acceptAnswer(
            questionId,
            AnswerAcceptRequestDto(
                reviewMessage,
                rating,
                teacherBlock
            )
        ).await()
    }

    override suspend fun scrapQuestion(questionId: Long) {
        api.scrapQuestion(questionId).await()
    }

    override fun completeQuestionOnboarding() {
        localStore.putBoolean("needs_question_onboarding", false)
    }

    override suspend fun unscrapQuestion(questionId: Long) {
        api.unscrapQuestion(questionId).await()
    }

    /**
     * Same pattern as question onboarding, under its own key.
     */
    override fun needsChatOnboarding(): Boolean =
        localStore.getBoolean("needs_chat_onboarding", true)

    override fun completeChatOnboarding() {
        localStore.putBoolean("needs_chat_onboarding", false)
    }

    override suspend fun getStudentRevertedQuestion(questionId: Long): Question {
        return api.getStudentRevertedQuestion(questionId).await().toQuestion()
    }

    override suspend fun getStudentWorkbookQuestion(questionId: Long): Question {
        return api.getStudentWorkbookQuestion(questionId).await().toQuestion()
    }

    /**
     * Reads the key completeQuestionOnboarding writes. It stays true until that call, so an empty
     * store shows onboarding.
     */
    override fun needsQuestionOnboarding(): Boolean =
        localStore.getBoolean("needs_question_onboarding", true)

    override suspend fun evaluateAbuAnswer(questionId: Long, rating: Int, message: String): String {
        return api.evaluateAbuAnswer(
            questionId,
            AbuEvaluateRequestDto(
                rating,
                message
            )
        ).await().message
    }

    override suspend fun getStudentQuestion(questionId: Long): Question =
        api.getStudentQuestion(questionId).await().toQuestion()

    override suspend fun rejectAnswer(questionId: Long, reason: String): AnswerRejectResult =
        api.rejectAnswer(
            questionId,
            AnswerRejectRequestDto(reason)
        ).await().let {
            // The rejection's server creation time becomes rejectAt.
            AnswerRejectResult(
                rejectReason = it.reason,
                rejectAt = it.createdAt.toJavaDate()
            )
        }
}
