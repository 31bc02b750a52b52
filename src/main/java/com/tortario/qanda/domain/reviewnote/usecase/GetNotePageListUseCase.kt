/*
 * Loads a note's pages by note name and passes pageNumber and isSearch straight to the repository,
 * with exceptions wrapped in a Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetNotePageListUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    /**
     * No range check happens here, so any pageNumber, including a negative one, reaches the
     * repository unchanged.
     */
    suspend fun getNotePageList(
        noteName: String,
        pageNumber: Int,
        isSearch: Boolean
    ): Result<List<NotePage>> = runCatching {
        repository.getNotePageList(noteName, pageNumber, isSearch)
    }

    companion object {
        private const val initialPage = 0
    }
}
