package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository

/**
 * Only keeps the current-user use case and grade repository; no logic.
 */
class GetScrapNoteFilterUseCase(
    private val getMe: GetMeUseCase,
    private val gradeRepository: SchoolGradeRepository
)
