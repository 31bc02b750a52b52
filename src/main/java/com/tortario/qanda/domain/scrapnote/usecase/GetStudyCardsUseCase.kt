package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

/**
 * Pages the cards of a note to study.
 */
class GetStudyCardsUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    /**
     * The cards of a note (or of one section of it, questionScaffoldId) to study, paged.
     */
    fun getStudyCards(noteId: Long, mainReasonId: Long?, questionScaffoldId: Long?, orderBy: String) =
        repository.getStudyCardList(noteId, mainReasonId, questionScaffoldId, orderBy)
}
