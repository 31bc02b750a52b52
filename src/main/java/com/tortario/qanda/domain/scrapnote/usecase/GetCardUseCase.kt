/*
 * Fetches one card by id from the repository, and any exception thrown comes back as a failed
 * Result instead of propagating.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetCardUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(id: Long) = runCatching {
        repository.getCard(id)
    }
}
