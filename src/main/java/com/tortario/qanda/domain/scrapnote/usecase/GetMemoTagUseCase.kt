package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetMemoTagUseCase(private val repository: ScrapNoteRepository) {
    /**
     * Errors from the repository are wrapped in a failed Result, not thrown.
     */
    suspend operator fun invoke() = runCatching {
        repository.getMemoTagList()
    }
}
