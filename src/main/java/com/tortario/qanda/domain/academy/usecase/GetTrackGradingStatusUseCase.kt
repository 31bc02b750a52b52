/*
 * Derives one grading status for a student assignment. The assignment name is parsed for the
 * academy id, and progress is fetched with the assignment's parameter value and problem count. The
 * ungraded entries are then counted against that problem count.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.GradingStatus

class GetTrackGradingStatusUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(assignment: StudentAssignment): Result<GradingStatus> {
        return runCatching {
            val params = AcademyParams.parse(assignment.name)
            val progress = academyRepository.getAcademyProgress(params.academyId, assignment.paramValue, assignment.problemCount)

            // With no progress entries, the assignment is reported as not graded, whatever its
            // problem count.
            if (progress.isEmpty()) {
                GradingStatus.NOT_GRADED
            } else {
                val summaryResult = progress.groupBy { it.gradingResult }

                // All ungraded -> not graded, none ungraded -> completed, otherwise partial
                val unGradedCount = summaryResult[GradingResult.UNGRADED]?.size ?: 0
                when {
                    // This compares against problemCount, not the number of progress entries. For
                    // example, with problemCount 5, five ungraded entries give NOT_GRADED, two
                    // give GRADED_PARTIALLY and zero give GRADED_COMPLETED.
                    assignment.problemCount == unGradedCount -> GradingStatus.NOT_GRADED
                    unGradedCount == 0 -> GradingStatus.GRADED_COMPLETED
                    else -> GradingStatus.GRADED_PARTIALLY
                }
            }
        }
    }
}
