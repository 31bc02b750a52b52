/*
 * Fetches the drawing paths for one note page by numeric ids. It passes isDrawing to the
 * repository unchanged and turns any exception into a failed Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.NotePageDrawingPath
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetDrawingDataUseCase @Inject constructor(private val repository: ReviewNoteRepository) {
    suspend fun getDrawingData(noteId: Int, pageId: Int, isDrawing: Boolean): Result<List<NotePageDrawingPath>> {
        return runCatching {
            repository.getNoteDrawingPaths(noteId, pageId, isDrawing)
        }
    }
}
