package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

/**
 * Keeps only a private repository reference and exposes no operations.
 */
class GetStudyCardsUseCase @Inject constructor(private val repository: ScrapNoteRepository)
