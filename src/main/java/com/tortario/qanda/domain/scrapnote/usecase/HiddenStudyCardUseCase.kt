/*
 * Sets or clears a card's hidden flag through the repository and returns Result<Unit>, so a failed
 * call arrives as a failure value, not an exception.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class HiddenStudyCardUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    suspend operator fun invoke(cardId: Long, isHidden: Boolean): Result<Unit> = runCatching {
        repository.setCardHidden(cardId, isHidden)
    }
}
