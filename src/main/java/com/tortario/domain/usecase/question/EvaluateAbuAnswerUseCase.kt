/*
 * Submits an answer's content type and content for evaluation against a question id, waits on IO
 * for the Rx result, and returns it or the error as a Result.
 */
package com.tortario.domain.usecase.question

import com.tortario.domain.repository.question.QuestionAbTestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class EvaluateAbuAnswerUseCase(
    private val repository: QuestionAbTestRepository
) {
    suspend operator fun invoke(
        id: Long,
        contentType: Int,
        content: String
    ) = withContext(Dispatchers.IO) {
        runCatching {
            // Arguments are positional, so their order must match the repository's parameter
            // order.
            repository.evaluateAbuAnswer(
                id,
                contentType,
                content
            ).await()
        }
    }
}
