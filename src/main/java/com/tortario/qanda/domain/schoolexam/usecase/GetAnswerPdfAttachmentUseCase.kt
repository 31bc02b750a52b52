package com.tortario.qanda.domain.schoolexam.usecase

import com.tortario.qanda.domain.schoolexam.model.TrackAttachment
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetAnswerPdfAttachmentUseCase(
    private val schoolExamRepository: SchoolExamRepository,
) {
    suspend operator fun invoke(trackId: String): Result<TrackAttachment> = runCatching {
        // Always asks for "ANSWERS_ONLY_PDF"; repository exceptions become Result.failure.
        schoolExamRepository.getAnswerAttachment(trackId, "ANSWERS_ONLY_PDF")
    }
}
