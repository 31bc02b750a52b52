package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetScrapNoteListUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    /**
     * The two screens this use case distinguishes; it declares no other members.
     */
    /**
     * The notes as covers, a page at a time; pageSizeHint sizes the first page to reach that note.
     */
    fun getNoteList(screen: Screen, pageSizeHint: Int = 0) = repository.getCoverItems(screen, pageSizeHint)

    enum class Screen {
        MANAGE,
        ADD
    }
}
