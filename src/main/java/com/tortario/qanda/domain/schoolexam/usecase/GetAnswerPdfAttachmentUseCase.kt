/*
 * Fetches a track's answers-only PDF attachment from the repository and wraps any thrown exception
 * in a failed Result; the attachment type is fixed, so callers choose only the track.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.TrackAttachment
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetAnswerPdfAttachmentUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository,
) {
    suspend operator fun invoke(trackId: String): Result<TrackAttachment> = runCatching {
        schoolExamRepository.getAnswerAttachment(trackId, "ANSWERS_ONLY_PDF")
    }
}
