/*
 * Passes a reordered cover list to the repository and wraps the outcome, or any thrown exception,
 * in a Result.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository

class ReOrderUseCase(private val repository: ReviewNoteRepository) {

    suspend operator fun invoke(list: List<CoverItem>) = runCatching {
        repository.updateCoverList(list)
    }
}
