/*
 * Forwards a category, weight and matching mode to the repository's create-question check and
 * returns the outcome, or any thrown exception, as a Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.chat.model.QuestionMatchingMode
import com.tortario.qanda.domain.qna.model.QuestionCreateCheckResult
import com.tortario.qanda.domain.qna.repository.QnaRepository

class CheckCreateQuestionUseCase(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(
        categoryId: Int,
        weight: String,
        mode: QuestionMatchingMode
    ): Result<QuestionCreateCheckResult> {
        return runCatching {
            // questionClass is always sent as 0, and the mode enum is reduced to its mode value.
            repository.checkCreateQuestion(
                categoryId = categoryId,
                weight = weight,
                questionClass = 0,
                mode = mode.mode
            )
        }
    }
}
