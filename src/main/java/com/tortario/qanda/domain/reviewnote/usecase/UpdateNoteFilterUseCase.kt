package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository

class UpdateNoteFilterUseCase(
    private val repository: ReviewNoteRepository
) {

}
