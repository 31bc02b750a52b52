/*
 * Deletes through HistoryRepository.deleteRecentSearchDate and turns any thrown exception into a
 * failed Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.history.repository.HistoryRepository
import javax.inject.Inject

class DeleteQuestionUseCase @Inject constructor(
    private val repository: HistoryRepository
) {
    suspend operator fun invoke(
        questionId: Long
    ): Result<Unit> {
        return runCatching {
            // toInt keeps only the low 32 bits, so 4294967297 becomes 1.
            repository.deleteRecentSearchDate(questionId.toInt())
        }
    }
}
