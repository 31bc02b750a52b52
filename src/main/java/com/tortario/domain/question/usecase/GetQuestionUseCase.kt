/*
 * Fetches a question by id in one of three forms on the IO dispatcher and returns a Result that
 * holds any failure.
 */
package com.tortario.domain.question.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ox.QuestionRepository

class GetQuestionUseCase(
    private val repository: QuestionRepository
) {
    suspend operator fun invoke(id: Long, isPrimary: Boolean, isSecondary: Boolean) = withContext(Dispatchers.IO) {
        runCatching {
            // isPrimary is checked first, so when both flags are true fetchQuestion is called, and
            // when both are false it falls back to fetchQuestionSummary.
            when {
                isPrimary -> repository.fetchQuestion(id)
                isSecondary -> repository.fetchQuestionDetail(id)
                else -> repository.fetchQuestionSummary(id)
            }
        }
    }
}
