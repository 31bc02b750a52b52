/*
 * Deletes a student question by id on the IO dispatcher and wraps the outcome in a Result.
 */
package com.tortario.domain.question.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import studentrepository.StudentQuestionRepository

class DeleteQuestionUseCase(
    private val repository: StudentQuestionRepository
) {
    suspend operator fun invoke(id: Long) = withContext(Dispatchers.IO) {
        runCatching {
            // toInt keeps the low 32 bits, so 4294967297 becomes 1.
            repository.deleteStudentQuestion(id.toInt())
        }
    }
}
