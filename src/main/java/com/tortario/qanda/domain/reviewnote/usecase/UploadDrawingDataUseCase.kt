/*
 * Saves a page's drawing path and keeps failed saves in an in-memory queue. Each call first drops
 * any queued entry for the same note and page. Each successful save then retries the oldest queued
 * entry, so the queue drains one success after another.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import java.util.LinkedList
import javax.inject.Inject

class UploadDrawingDataUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {

    private val pendingRequests = LinkedList<UploadDrawingDataRequest>()

    suspend operator fun invoke(noteId: Int, pageId: Int, drawingPath: String): Result<Unit> = runCatching {
        // Drops the stale entry so that a newer path replaces it.
        pendingRequests.removeIf { it.noteId == noteId && it.pageId == pageId }
        val request = UploadDrawingDataRequest(noteId, pageId, drawingPath)
        runCatching {
            // delete note page
            repository.updateNotePageDrawingPath(noteId, pageId, drawingPath)
        }.onSuccess {
            tryPendingRequest()
        }.onFailure {
            // keep the failed request so a later successful upload retries it
            pendingRequests.add(request)
        }.getOrThrow()
    }

    // retries the oldest pending request, if any
    suspend fun tryPendingRequest() {
        if (pendingRequests.isNotEmpty()) {
            val request = pendingRequests.poll()
            invoke(request.noteId, request.pageId, request.drawingPath)
        }
    }
}
