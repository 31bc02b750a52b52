/*
 * Saves a list of images under a note id and space id through the repository's saveNoteItems,
 * reporting success or any thrown exception as a Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class UpdateNotePageUserSolutionImage @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend operator fun invoke(noteId: String, spaceId: String, images: ArrayList<Image>): Result<Unit> {
        return runCatching {
            repository.saveNoteItems(noteId, spaceId, images)
        }
    }
}
