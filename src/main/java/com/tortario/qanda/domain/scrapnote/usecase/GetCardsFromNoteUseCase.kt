package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetCardsFromNoteUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    /**
     * Defaults are no review reason, no section, "recently" order and cards (not sections); every
     * argument reaches the repository unchanged.
     */
    operator fun invoke(
        noteId: Long,
        reasonId: Long? = null,
        sectionId: Long? = null,
        orderBy: String = "recently",
        groupFilterChecked: Boolean = false,
        callback: ScrapNoteRepository.CardCountCallback
    ) = repository.getCardList(noteId, reasonId, orderBy, sectionId, groupFilterChecked, callback)
}
