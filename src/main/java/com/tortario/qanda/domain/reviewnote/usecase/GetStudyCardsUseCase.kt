/*
 * Takes the review note repository through constructor injection and declares no methods that use
 * it.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetStudyCardsUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
}
