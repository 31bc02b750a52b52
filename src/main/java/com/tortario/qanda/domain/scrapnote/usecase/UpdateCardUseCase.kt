/*
 * Updates the collected card with the given id using the supplied info, returning a repository
 * exception as a failed Result rather than throwing it.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.model.UpdateCardInfo
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class UpdateCardUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(collectedId : Long,info: UpdateCardInfo): Result<Unit> = runCatching {
        repository.updateCard(collectedId, info)
    }
}
