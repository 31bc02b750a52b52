/*
 * Loads one student assignment from AcademyRepository, using the academy and assignment ids parsed
 * from paramsString.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class GetAssignmentUseCase @Inject constructor(
    private val repository: AcademyRepository
) {
    suspend operator fun invoke(
        paramsString: String
    ): Result<StudentAssignment> {
        return runCatching {
            val params = AcademyParams.parse(paramsString)
            // The third argument is passed as false, and any parse or repository error becomes a
            // failed Result through runCatching.
            repository.getStudentAssignment(
                params.academyId,
                params.assignmentId,
                false
            )
        }
    }
}
