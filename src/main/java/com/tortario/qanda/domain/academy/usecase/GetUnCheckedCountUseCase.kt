/*
 * Counts the marked OMR answers for an assignment parameter string on the IO dispatcher and
 * returns the count, or the failure, as a Result.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUnCheckedCountUseCase @Inject constructor(
    private val repository: OmrAnswerRepository
) {
    suspend operator fun invoke(assignmentParams: String): Result<Int> =
        runCatching {
            withContext(Dispatchers.IO) {
                repository.countMarked(assignmentParams)
            }
        }
}
