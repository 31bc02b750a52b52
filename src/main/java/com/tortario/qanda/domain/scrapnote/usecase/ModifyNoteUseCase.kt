/*
 * Passes a note's format, name and id to the repository and returns its Long answer inside a
 * Result, so a thrown exception arrives as a failure.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class ModifyNoteUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(
        format:Long,
        name : String,
        id:Long
    ):Result<Long> = runCatching {
        repository.modifyNote(format,name,id)
    }
}
