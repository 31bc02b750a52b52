/*
 * Loads the memo tag list from the repository, returning a failed Result instead of throwing on
 * error.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetMemoTagUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    suspend operator fun invoke() = runCatching {
        repository.getMemoTagList()
    }
}
