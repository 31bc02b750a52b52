/*
 * Receives a ReviewNoteRepository by injection and exposes it as a public property.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class UpdateNoteFilterUseCase @Inject constructor(
    val repository: ReviewNoteRepository
) {

}
