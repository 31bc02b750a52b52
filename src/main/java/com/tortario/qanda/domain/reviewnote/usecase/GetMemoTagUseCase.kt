/*
 * Loads the memo tag list from the repository, returning a Result so a thrown exception becomes a
 * failure instead of propagating.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.MemoTagList
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetMemoTagUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun getMemoTagList(): Result<MemoTagList> {
        return runCatching {
            repository.getMemoTagList()
        }
    }
}
