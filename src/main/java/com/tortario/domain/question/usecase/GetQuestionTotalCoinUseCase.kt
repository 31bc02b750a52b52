/*
 * Fetches a question's total-coin value on the IO dispatcher and returns a Result that holds
 * either the value or the repository's exception.
 */
package com.tortario.domain.question.usecase

import com.tortario.domain.chat.model.QuestionMatchingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ox.QuestionRepository

class GetQuestionTotalCoinUseCase(
    private val repository: QuestionRepository
) {
    suspend operator fun invoke(
        id: Int, text: String, page: Int,
        mode: QuestionMatchingMode
    ) = withContext(Dispatchers.IO) {
        runCatching {
            // The repository receives mode.mode rather than the QuestionMatchingMode object
            // itself.
            repository.fetchQuestionTotalCoin(id, text, page, mode.mode)
        }
    }
}
