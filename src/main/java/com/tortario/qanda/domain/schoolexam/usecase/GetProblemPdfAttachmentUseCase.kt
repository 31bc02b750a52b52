/*
 * Fetches a track's attachment of type PROBLEMS_ONLY_PDF from the repository, and wraps any thrown
 * exception in a failed Result instead of letting it propagate.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.TrackAttachment
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetProblemPdfAttachmentUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository
) {
    suspend operator fun invoke(trackHashId: String): Result<TrackAttachment> =
        runCatching {
            schoolExamRepository.getAnswerAttachment(
                trackId = trackHashId,
                type = "PROBLEMS_ONLY_PDF"
            )
        }
}
