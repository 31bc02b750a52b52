/*
 * Sends an answer for one question and exam number to the repository for evaluation on the IO
 * dispatcher, returning its outcome or exception as a Result.
 */
package com.tortario.domain.question.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import questionrepository.QuestionRepository

class EvaluateAbuAnswerUseCase(
    private val repository: QuestionRepository
) {
    suspend operator fun invoke(questionId: Long, examNo: Int, answer: String) = withContext(Dispatchers.IO) {
        runCatching {
            repository.evaluateAbuAnswer(questionId = questionId, examNo = examNo, answer = answer)
        }
    }
}
