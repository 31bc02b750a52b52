/*
 * Loads a teacher's note submission data in two repository calls, wrapping any failure in a
 * Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.NoteSubmission
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class PostNoteSubmissionUseCase @Inject constructor(
    private val repository: AcademyRepository
) {
    suspend operator fun invoke(teacherID: Int): kotlin.Result<NoteSubmission> = runCatching {
        // The class count must come first because getNoteSubmission takes it; if this call throws,
        // the second never runs.
        val classCount = repository.getClassCount(teacherID)
        repository.getNoteSubmission(teacherID, classCount)
    }
}
