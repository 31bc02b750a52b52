package com.tortario.qanda.reviewnote.note.ui

import android.util.Base64
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.qnote.DrawingData
import ev.e_2
import ev.p_2
import ev.x_2
import timber.log.Timber
import retrofit2.HttpException

/**
 * An out-of-range pageIndex returns here, before uiState is touched, so no loading state is shown.
 */
internal suspend fun ReviewNoteViewModel.uploadDrawingData(
    pageIndex: Int,
    showLoading: Boolean,
    drawingData: DrawingData
) {
    val notePage = notePagesState.value.pages.getOrNull(pageIndex) ?: return
    try {
        if (showLoading) uiState.value = UiState.Loading

        val reviewNoteParams = ReviewNoteParams.fromPath(notePage.name)
        // A drawing with no nodes and no caches is sent as an empty blob instead of being encoded.
        if (drawingData.nodes.isEmpty() && drawingData.caches.isEmpty()) {
            uploadDrawingDataUseCase.uploadDrawingData(
                noteId = reviewNoteParams.noteId,
                pageId = reviewNoteParams.pageId,
                blob = ""
            ).getOrThrow()
        } else {
            val buffer = e_2()
            x_2.a(p_2(buffer)).use { sink ->
                DrawingData.ADAPTER.encode(sink, drawingData)
            }
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks.
            val blob = Base64.encodeToString(buffer.z0(), Base64.NO_WRAP)
            uploadDrawingDataUseCase.uploadDrawingData(
                noteId = reviewNoteParams.noteId,
                pageId = reviewNoteParams.pageId,
                blob = blob
            ).getOrThrow()
        }
        solutionUploadEvents.emit(pageIndex)
        if (showLoading) problemInfoEvents.emit(Unit)
    } catch (e: Throwable) {
        // A 404 is not shown as an error. With showLoading, it emits the same problemInfoEvents as
        // a successful upload.
        if(e is HttpException && e.code() == 404){
            if(showLoading) problemInfoEvents.emit(Unit)
        }else {
            Timber.e(e)
            if (showLoading) toastMessages.emit(stringResourcesProvider.getString(R.string.error_msg_common))
        }
    }
    // Reached after success and after any caught failure, so a loading state set above always
    // ends.
    uiState.value = UiState.Success
}
