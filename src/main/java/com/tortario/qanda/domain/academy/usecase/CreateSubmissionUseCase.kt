/*
 * Creates an assignment submission for one string id. AcademyParams.parse splits the id into
 * academy and assignment ids, and the repository then stores the submission. An exception from
 * either step becomes a failed Result instead of propagating.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class CreateSubmissionUseCase @Inject constructor(
    private val academyRepository: AcademyRepository,
) {
    suspend operator fun invoke(
        studentId: String,
        submission: AssignmentSubmission,
    ): Result<AssignmentSubmission> = kotlin.runCatching {
        // Parsing runs inside runCatching, so a malformed studentId fails the Result before the
        // repository is called.
        val params = AcademyParams.parse(studentId)
        academyRepository.createAssignmentSubmission(
            academyId = params.academyId,
            assignmentId = params.assignmentId,
            submission = submission
        )
    }
}
