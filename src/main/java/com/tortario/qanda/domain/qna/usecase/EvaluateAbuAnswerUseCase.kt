/*
 * Sends a rating and comment for a question's Abu answer to QnaRepository, returning its string or
 * a failed Result on exception.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject

class EvaluateAbuAnswerUseCase @Inject constructor(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(
        questionId: Long,
        rating: Int,
        comment: String
    ): Result<String> {
        return runCatching {
            repository.evaluateAbuAnswer(questionId, rating, comment)
        }
    }
}
