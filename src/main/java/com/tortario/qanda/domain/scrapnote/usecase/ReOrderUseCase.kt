/*
 * Hands a list of cover items to the repository for reordering and turns any exception it throws
 * into a failed Result.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class ReOrderUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(list : List<CoverItem>):Result<Unit> = runCatching {
        repository.reorderCovers(list)
    }
}
