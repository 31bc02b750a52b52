/*
 * Connects the question domain to two Retrofit APIs and a local boolean store. Each suspend method
 * calls an endpoint and suspends on Retrofit's await, which throws on a failed call or an
 * unsuccessful response. Where a result is returned, an extension mapper turns the response DTO
 * into a domain model. The onboarding flags live in LocalStore under two string keys, read with a
 * default of true and set to false by the matching complete method. The class keeps no mutable
 * state of its own beyond the injected dependencies.
 */
package com.tortario.qanda.data.qna.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.data.qna.model.AbuEvaluateRequestDto
import com.tortario.qanda.data.qna.model.AnswerAcceptRequestDto
import com.tortario.qanda.data.qna.model.AnswerRejectRequestDto
import com.tortario.qanda.data.qna.model.toCurriculumPicker
import com.tortario.qanda.data.qna.model.toDynamicPricingStatus
import com.tortario.qanda.data.qna.model.toQnaHome
import com.tortario.qanda.data.qna.model.toQuestionCoin
import com.tortario.qanda.data.qna.model.toQuestionCreateCheckResult
import com.tortario.qanda.data.qna.model.toQuestion
import com.tortario.qanda.data.qna.source.remote.CurriculumRestApi
import com.tortario.qanda.data.qna.source.remote.QnaRestApi
import com.tortario.qanda.domain.qna.model.AnswerRejectResult
import com.tortario.qanda.domain.qna.model.QnaHome
import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject
import retrofit2.await

/**
 * Constructor injection supplies the dependencies; curriculumRestApi serves only the curriculum
 * picker, and localStore holds only the onboarding flags.
 */
class QnaRepositoryImpl @Inject constructor(
    private val api: QnaRestApi,
    private val localStore: LocalStore,
    private val curriculumRestApi: CurriculumRestApi,
) : QnaRepository {

    /**
     * A regular question, a workbook explanation (the refreshed one) or a reverted question (the
     * local one), each from its own endpoint.
     */
    override suspend fun getQuestion(id: Long): Question = getStudentQuestion(id)

    override suspend fun fetchRefreshedQuestion(id: Long): Question = getStudentWorkbookQuestion(id)

    override suspend fun fetchLocalQuestion(id: Long): Question = getStudentRevertedQuestion(id)

    /**
     * Awaits the home response and maps it with toQnaHome, so a network or HTTP failure surfaces
     * as an exception rather than an empty home.
     */
    override suspend fun getHome(): QnaHome = api.getHome().await().toQnaHome()

    /**
     * A teacher of 0 is no teacher: the check sends none, the coins send it as it is.
     */
    override suspend fun checkCreateQuestion(categoryId: Int, weight: String, questionClass: Int, mode: Int) =
        api.checkCreateQuestion(categoryId, weight, questionClass.takeIf { it != 0 }, mode).await().toQuestionCreateCheckResult()

    override suspend fun getQuestionCoin(categoryId: Int, weight: String, questionClass: Int, mode: Int) =
        api.getQuestionCoin(categoryId, weight, questionClass, mode).await().toQuestionCoin()

    /**
     * Goes to the separate curriculum API keyed by grade id, not to the question API.
     */
    override suspend fun getCurriculumPicker(gradeId: Int) =
        curriculumRestApi.getCurriculumPickerData(gradeId).await().toCurriculumPicker()

    override suspend fun getDynamicPricingStatus() = api.getDynamicPricingStatus().await().toDynamicPricingStatus()

    /**
     * True until the onboarding is completed, which is what NeedsOnBoardingUseCase reads.
     */
    override fun isQuestionOnboardingDone(): Boolean = needsQuestionOnboarding()

    /**
     * Returns the stored chat flag, which stays true until completeChatOnboarding writes false.
     */
    override fun isChatOnboardingDone(): Boolean = needsChatOnboarding()

    /**
     * Rating an answer goes through the accept endpoint. A null reviewMessage is passed into the
     * request body unchanged.
     */
    override suspend fun rateAnswer(
        questionId: Long,
        rating: Int,
        reviewMessage: String?,
        teacherBlock: Boolean
    ) {
        // The response is awaited only so that failures propagate; its body is discarded.
        api.acceptAnswer(
            questionId,
            AnswerAcceptRequestDto(
                rating = rating,
                reviewMessage = reviewMessage,
                teacherBlock = teacherBlock
            )
        ).await()
    }

    override suspend fun scrapQuestion(questionId: Long) {
        // Nothing is returned, but await still throws if the scrap request fails.
        api.scrapQuestion(questionId).await()
    }

    override fun completeQuestionOnboarding() {
        // The key must match the literal read in needsQuestionOnboarding, or the flag would never
        // appear completed.
        localStore.putBoolean("needs_question_onboarding", false)
    }

    override suspend fun unscrapQuestion(questionId: Long) {
        api.unscrapQuestion(questionId).await()
    }

    /**
     * The default of true means a store with no saved value reports chat onboarding as still
     * needed.
     */
    fun needsChatOnboarding(): Boolean =
        localStore.getBoolean("needs_chat_onboarding", true)

    override fun completeChatOnboarding() {
        localStore.putBoolean("needs_chat_onboarding", false)
    }

    /**
     * Public helper behind fetchLocalQuestion; it maps the reverted-question response with the
     * same toQuestion mapper as the other question endpoints.
     */
    suspend fun getStudentRevertedQuestion(questionId: Long): Question {
        return api.getStudentRevertedQuestion(questionId).await().toQuestion()
    }

    suspend fun getStudentWorkbookQuestion(questionId: Long): Question {
        return api.getStudentWorkbookQuestion(questionId).await().toQuestion()
    }

    /**
     * Read by isQuestionOnboardingDone; it returns true until completeQuestionOnboarding writes
     * false under the same key.
     */
    fun needsQuestionOnboarding(): Boolean =
        localStore.getBoolean("needs_question_onboarding", true)

    /**
     * Sends rating and message positionally in the request body and returns only the message field
     * of the response.
     */
    override suspend fun evaluateAbuAnswer(questionId: Long, rating: Int, message: String): String {
        return api.evaluateAbuAnswer(
            questionId,
            AbuEvaluateRequestDto(
                rating,
                message
            )
        ).await().message
    }

    /**
     * Backs getQuestion, the default question lookup.
     */
    suspend fun getStudentQuestion(questionId: Long): Question =
        api.getStudentQuestion(questionId).await().toQuestion()

    override suspend fun rejectAnswer(questionId: Long, reason: String): AnswerRejectResult =
        api.rejectAnswer(
            questionId,
            AnswerRejectRequestDto(reason)
        ).await().let {
            // Copies the reason as is and converts the response's createdAt with toJavaDate to
            // build the domain result.
            AnswerRejectResult(
                reason = it.reason,
                createdAt = it.createdAt.toJavaDate()
            )
        }
}
