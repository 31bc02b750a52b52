/*
 * Sends a whole UpdateStudyCard to the repository in a single call and reports the outcome as a
 * Result, catching any exception it throws.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.model.UpdateStudyCard
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class UpdateStudyCardUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(card: UpdateStudyCard): Result<Unit> = runCatching {
        repository.updateStudyCard(card)
    }
}
