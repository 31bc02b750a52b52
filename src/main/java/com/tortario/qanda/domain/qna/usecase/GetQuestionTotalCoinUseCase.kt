/*
 * Requests the question coin amount for a category, weight and matching mode, returning it or any
 * thrown exception as a Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.chat.model.QuestionMatchingMode
import com.tortario.qanda.domain.qna.model.QuestionCoin
import com.tortario.qanda.domain.qna.repository.QnaRepository

class GetQuestionTotalCoinUseCase(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(
        categoryId: Int,
        weight: String,
        mode: QuestionMatchingMode
    ): Result<QuestionCoin> {
        return runCatching {
            // Uses the same fixed questionClass of 0 and mode value as the create-question check.
            repository.getQuestionCoin(
                categoryId = categoryId,
                weight = weight,
                questionClass = 0,
                mode = mode.mode
            )
        }
    }
}
