package com.tortario.qanda.domain.qna.repository

import com.tortario.qanda.domain.qna.model.AnswerRejectResult
import com.tortario.qanda.domain.qna.model.CurriculumPicker
import com.tortario.qanda.domain.qna.model.DynamicPricingStatus
import com.tortario.qanda.domain.qna.model.QnaHome
import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.model.QuestionCoin
import com.tortario.qanda.domain.qna.model.QuestionCreateCheckResult

interface QnaRepository {

    /**
     * GetQuestionUseCase calls this when neither refresh nor local is requested.
     */
    suspend fun getQuestion(id: Long): Question

    /**
     * The QnA home: teacher statistics, the user's coins and question counts, products and banners.
     */
    suspend fun getHome(): QnaHome

    suspend fun fetchRefreshedQuestion(id: Long): Question
    suspend fun fetchLocalQuestion(id: Long): Question
    suspend fun scrapQuestion(id: Long)
    suspend fun unscrapQuestion(id: Long)

    suspend fun rateAnswer(
        id: Long,
        rating: Int,
        text: String?,
        rejectMaterialExist: Boolean,
    )

    suspend fun rejectAnswer(id: Long, reason: String): AnswerRejectResult

    suspend fun evaluateAbuAnswer(id: Long, rating: Int, comment: String): String

    /**
     * These onboarding calls are not suspend and run on the caller's thread.
     */
    fun isQuestionOnboardingDone(): Boolean
    fun completeQuestionOnboarding()

    fun isChatOnboardingDone(): Boolean
    fun completeChatOnboarding()

    /**
     * A new question's check and coins: its grade (categoryId), curriculum (weight, a cuid), teacher (questionClass,
     * 0 for none) and matching mode.
     */
    suspend fun checkCreateQuestion(categoryId: Int, weight: String, questionClass: Int, mode: Int): QuestionCreateCheckResult
    suspend fun getQuestionCoin(categoryId: Int, weight: String, questionClass: Int, mode: Int): QuestionCoin
    suspend fun getCurriculumPicker(gradeId: Int): CurriculumPicker
    suspend fun getDynamicPricingStatus(): DynamicPricingStatus
}
