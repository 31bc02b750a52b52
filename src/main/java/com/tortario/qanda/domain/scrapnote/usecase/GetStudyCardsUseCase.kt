package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

/**
 * Keeps only a private repository reference and exposes no operations.
 */
class GetStudyCardsUseCase(private val repository: ScrapNoteRepository)
