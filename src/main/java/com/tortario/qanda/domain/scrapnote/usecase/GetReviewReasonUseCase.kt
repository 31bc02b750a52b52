package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetReviewReasonUseCase(private val repository: ScrapNoteRepository) {
    /**
     * Any repository exception is returned inside the Result instead of propagating.
     */
    suspend operator fun invoke() = runCatching {
        repository.getReviewReason()
    }
}
