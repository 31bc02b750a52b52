/*
 * Loads every stored review-note submission from the submission repository, returning the list or
 * any thrown exception wrapped in a Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import javax.inject.Inject

class FetchPendingSubmissionNotesUseCase @Inject constructor(
    private val reviewNoteSubmissionRepository: ReviewNoteSubmissionRepository
) {
    suspend operator fun invoke(): kotlin.Result<List<ReviewNoteSubmission>> = runCatching {
        reviewNoteSubmissionRepository.getAllSubmissions()
    }
}
