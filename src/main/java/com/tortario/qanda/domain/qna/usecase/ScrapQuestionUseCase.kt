/*
 * Toggles a question's scrap state through the repository and reports the outcome as a Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject

class ScrapQuestionUseCase @Inject constructor(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(id: Long, isScraped: Boolean): Result<Unit> = runCatching {
        // isScraped is the current state, so true calls unscrap and false calls scrap; a thrown
        // repository error becomes Result.failure.
        if (isScraped) repository.unscrapQuestion(id) else repository.scrapQuestion(id)
    }
}
