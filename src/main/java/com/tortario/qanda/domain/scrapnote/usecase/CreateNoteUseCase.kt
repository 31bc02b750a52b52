/*
 * Creates a note through the repository and returns its Long result, or any failure, wrapped in a
 * Result.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class CreateNoteUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(
        colorType: Long,
        name: String
    ): Result<Long> = runCatching {
        // colorType fills the repository's iconId parameter by position.
        repository.createNote(colorType, name)
    }
}
