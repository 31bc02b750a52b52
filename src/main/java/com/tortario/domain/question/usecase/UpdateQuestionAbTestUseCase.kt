/*
 * Reads the question A/B test data from the repository and writes it back through the same
 * repository, on the IO dispatcher.
 */
package com.tortario.domain.question.usecase

import question.QuestionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 질문 A/B 테스트 정보를 받아 갱신
 */
class UpdateQuestionAbTestUseCase(
    private val repository: QuestionRepository
) {
    suspend operator fun invoke(): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The fetch must finish before the update runs. If it throws, updateQuestionAbTest
                // is never called and the Result holds that error.
                val test = repository.getQuestionAbTest()
                repository.updateQuestionAbTest(test)
            }
        }
}
