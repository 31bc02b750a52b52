/*
 * Adds the repository's answer count and graded count for one exam on the IO dispatcher, and
 * returns the sum as a Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUnCheckedCountUseCase @Inject constructor(
    private val repository: OmrAnswerRepository
) {
    /**
     * A repository exception becomes a failed Result instead of being thrown to the caller.
     */
    suspend operator fun invoke(examKey: String) = runCatching {
        withContext(Dispatchers.IO){
            val tempCount = repository.countAnswers(examKey)
            val gradeCount = repository.countGraded(examKey)

            tempCount + gradeCount
        }
    }
}
