/*
 * Loads curricula for a child's grade on the IO dispatcher and returns only the curriculums list
 * inside a Result.
 */
package com.tortario.domain.question.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import questionrepository.CurriculumRepository

class GetCurriculumsUseCase(private val repository: CurriculumRepository) {
    suspend operator fun invoke(childGrade: Int) = withContext(Dispatchers.IO) {
        runCatching {
            // await suspends until the Rx source yields, and an error from it is thrown and caught
            // by runCatching.
            repository.getCurriculums(level = childGrade).await().curriculums
        }
    }
}
