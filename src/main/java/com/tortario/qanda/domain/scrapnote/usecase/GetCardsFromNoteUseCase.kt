package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetCardsFromNoteUseCase(private val repository: ScrapNoteRepository) {
    /**
     * Defaults are a null offset, "recently" order, no subscription type and unfiltered; every
     * argument reaches the repository unchanged.
     */
    fun getCardList(
        scrapType: Long,
        offset: Long? = null,
        orderBy: String = "recently",
        subscriptionType: Long? = null,
        isFiltered: Boolean = false,
        cardCountCallback: ScrapNoteRepository.CardCountCallback
    ) = repository.getCardList(scrapType, offset, orderBy, subscriptionType, isFiltered, cardCountCallback)
}
