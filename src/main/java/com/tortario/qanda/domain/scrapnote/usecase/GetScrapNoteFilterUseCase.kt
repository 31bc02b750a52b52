package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository

/**
 * Only keeps the current-user use case and grade repository, which the note screen reads; no logic.
 */
class GetScrapNoteFilterUseCase @Inject constructor(
    val accountRepository: GetMeUseCase,
    val gradeRepository: SchoolGradeRepository
)
