/*
 * Deletes pages from a named note, then deletes the submissions keyed by the same page names. Each
 * entry point wraps its steps in runCatching, so a thrown exception becomes a failed Result
 * instead of escaping.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import javax.inject.Inject

class DeleteNotePagesUseCase @Inject constructor(
    private val repository: ReviewNoteRepository,
    private val reviewNoteSubmissionRepository: ReviewNoteSubmissionRepository
) {
    suspend operator fun invoke(noteName: String, pageNames: List<String>): Result<Unit> = runCatching {
        repository.deleteNotePages(noteName, pageNames)
        // Makes one deleteSubmission call per page name. If one call throws, the remaining names
        // are skipped and the Result is a failure.
        pageNames.forEach { reviewNoteSubmissionRepository.deleteSubmission(it) }
    }

    suspend fun deletePage(noteName: String, pageName: String): Result<Unit> = runCatching {
        repository.deleteNotePage(noteName, pageName)
        reviewNoteSubmissionRepository.deleteSubmission(pageName)
    }

    /**
     * Works like invoke, but passes the whole list to deleteSubmissions in a single call.
     */
    suspend fun deletePages(noteName: String, pageNames: List<String>): Result<Unit> = runCatching {
        repository.deleteNotePages(noteName, pageNames)
        // Reached only if deleteNotePages returned without throwing.
        reviewNoteSubmissionRepository.deleteSubmissions(pageNames)
    }
}
