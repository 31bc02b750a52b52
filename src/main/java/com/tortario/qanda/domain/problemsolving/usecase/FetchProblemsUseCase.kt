/*
 * Loads the problems for either a school exam track or an academy assignment, depending on the
 * ProblemContent subtype. Any exception thrown by a repository call is caught by runCatching and
 * returned as a failed Result instead of being thrown to the caller.
 */
package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class FetchProblemsUseCase(
    private val schoolExamRepository: SchoolExamRepository,
    private val academyRepository: AcademyRepository,
) {

    suspend operator fun invoke(content: ProblemContent): Result<Unit> = runCatching {
        when (content) {
            is ProblemContent.SchoolExam -> schoolExamRepository.fetchProblems(content.trackId)
            is ProblemContent.AcademyAssignment -> {
                // The academy id is read first because fetchAssignmentProblems needs it together
                // with the assignment and publish ids.
                val academyId = academyRepository.getAcademyId()
                academyRepository.fetchAssignmentProblems(
                    academyId = academyId,
                    assignmentId = content.assignmentId,
                    published = content.publishId
                )
            }
        }
    }
}
