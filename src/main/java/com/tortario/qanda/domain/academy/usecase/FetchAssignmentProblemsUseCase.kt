/*
 * Resolves the academy id, fetches the problems for the assignment's class and unit, turns each
 * problem into an unanswered answer slot, and saves all slots in one repository call. Both
 * repository calls run inside runCatching, so an exception from either becomes a failed Result
 * rather than propagating.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.schoolexam.model.OmrAnswer
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository

/**
 * Fetches the problems of an assignment and saves an empty OmrAnswer for each of them.
 */
class FetchAssignmentProblemsUseCase(
    private val academyRepository: AcademyRepository,
    private val omrAnswerRepository: OmrAnswerRepository,
) {
    suspend operator fun invoke(assignment: StudentAssignment): Result<Unit> = runCatching {
        val academyId = academyRepository.getAcademyId()
        val problems = academyRepository.fetchProblems(
            academyId = academyId,
            classId = assignment.classId,
            unitId = assignment.unitId,
        )

        // Each slot takes the assignment id plus the problem's number, id and type name; the
        // remaining positional fields are null, false and 0L. An empty problem list still reaches
        // save, with an empty list.
        val slots = problems.map { problem ->
            OmrAnswer(
                assignment.id,
                problem.number,
                problem.id,
                problem.type.name,
                null,
                false,
                0L,
            )
        }
        omrAnswerRepository.save(slots)
    }
}
