/*
 * Loads the review reasons from the repository, and any thrown exception comes back as a failed
 * Result rather than propagating.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetReviewReasonUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    suspend operator fun invoke() = runCatching {
        repository.getReviewReason()
    }
}
