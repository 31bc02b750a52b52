/*
 * Loads the curricula for a grade on the IO dispatcher and returns their list, or the error, as a
 * Result.
 */
package com.tortario.domain.usecase.question

import com.tortario.domain.repository.question.CurriculumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext

class GetCurriculumsUseCase(
    private val repository: CurriculumRepository
) {
    suspend operator fun invoke(grade: Int) = withContext(Dispatchers.IO) {
        runCatching {
            // Only the first emission is taken; a source that completes empty ends in a
            // NoSuchElementException held in the Result.
            repository.getCurriculums(grade).awaitFirst().curriculums
        }
    }
}
