/*
 * Parses the academy id from a params message, then has the repository delete the drawing for that
 * academy and assignment.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class PostSubmitUseCase @Inject constructor(private val academyRepository: AcademyRepository) {
    /**
     * kotlin.Result is spelled out because this package declares its own Result class.
     */
    suspend operator fun invoke(assignmentId: Int, paramsMessage: String): kotlin.Result<Unit> {
        return runCatching {
            val academyParams = AcademyParams.parse(paramsMessage)
            academyRepository.deleteAssignmentDrawing(academyParams.academyId, assignmentId)
        }
    }
}
