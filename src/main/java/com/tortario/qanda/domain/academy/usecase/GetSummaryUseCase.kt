/*
 * Parses the assignment parameter string into academy and assignment ids and fetches the student's
 * per-problem status from the repository.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.ProblemSummary
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetSummaryUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(assignmentParams: String): Result<List<ProblemSummary>> {
        // runCatching turns a parse error or repository exception into a failed Result instead of
        // throwing to the caller.
        return runCatching {
            val params = AcademyParams.parse(assignmentParams)

            academyRepository.getStudentStatus(params.academyId, params.assignmentId)
        }
    }
}
