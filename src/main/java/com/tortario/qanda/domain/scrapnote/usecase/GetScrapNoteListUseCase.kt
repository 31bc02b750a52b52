package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetScrapNoteListUseCase(private val repository: ScrapNoteRepository) {
    /**
     * The two screens this use case distinguishes; it declares no other members.
     */
    enum class Screen {
        MANAGE,
        ADD
    }
}
