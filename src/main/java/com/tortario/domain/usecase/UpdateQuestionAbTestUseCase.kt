/*
 * Re-saves the repository's current question A/B test on the IO dispatcher, and returns any
 * exception as a failed Result.
 */
package com.tortario.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import questionabtest.QuestionAbTestRepository

class UpdateQuestionAbTestUseCase(
    private val repository: QuestionAbTestRepository
) {
    suspend operator fun invoke(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            with(repository) {
                setQuestionAbTest(getQuestionAbTest())
            }
        }
    }
}
