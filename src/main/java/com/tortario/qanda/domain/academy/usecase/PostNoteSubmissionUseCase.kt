package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.NoteSubmission
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class PostNoteSubmissionUseCase(
    private val repository: AcademyRepository
) {
    suspend operator fun invoke(teacherID: Int): Result<NoteSubmission> = runCatching {
        // getNoteSubmission needs the count, so this runs first; if it fails, no submission
        // request is made.
        val classCount = repository.getClassCount(teacherID)
        repository.getNoteSubmission(teacherID, classCount)
    }
}
