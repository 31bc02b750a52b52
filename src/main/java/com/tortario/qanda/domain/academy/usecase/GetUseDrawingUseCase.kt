/*
 * Parses the assignment parameter string into ids, submits a note for one problem through the
 * repository and returns the first drawing, wrapping any failure in a Result.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.StudentAssignmentDrawing
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class GetUseDrawingUseCase @Inject constructor(private val academyRepository: AcademyRepository) {
    suspend operator fun invoke(assignmentParams: String, problemNo: String): Result<StudentAssignmentDrawing> {
        return runCatching {
            val params = AcademyParams.parse(assignmentParams)

            // first() throws on an empty result, and runCatching reports that as a failure.
            academyRepository.submitNote(params.academyId, params.assignmentId, problemNo).first()
        }
    }
}
