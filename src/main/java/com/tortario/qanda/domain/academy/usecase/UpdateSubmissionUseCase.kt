/*
 * Parses academy and assignment ids from a params message and creates the given submission under
 * them in the repository, capturing failures.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class UpdateSubmissionUseCase @Inject constructor(private val academyRepository: AcademyRepository) {
    /**
     * Return type is inferred as kotlin.Result of the repository call's value.
     */
    suspend operator fun invoke(paramsMessage: String, submission: AssignmentSubmission) =
        runCatching {
            val academyParams = AcademyParams.parse(paramsMessage)
            academyRepository.createAssignmentSubmission(
                academyParams.academyId,
                academyParams.assignmentId,
                submission
            )
        }
}
