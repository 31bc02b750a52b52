/*
 * Deletes a student question on the IO dispatcher and returns success or failure as a Result.
 */
package com.tortario.domain.usecase.question

import com.tortario.domain.repository.question.QuestionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteQuestionUseCase(
    private val repository: QuestionRepository
) {
    suspend operator fun invoke(id: Long) = withContext(Dispatchers.IO) {
        runCatching {
            // Ids outside Int range lose their high bits in the toInt conversion.
            repository.deleteStudentQuestion(id.toInt())
        }
    }
}
