package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.model.UpdateCardInfo
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class UpdateCardUseCase(
    private val repository: ScrapNoteRepository
) {
    /**
     * collectedId and info are forwarded unchanged, and any exception from updateCard becomes a
     * failed Result for the caller.
     */
    suspend operator fun invoke(collectedId : Long,info: UpdateCardInfo): Result<Unit> = runCatching {
        repository.updateCard(collectedId = collectedId, updateCardInfo = info)
    }
}
