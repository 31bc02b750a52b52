package com.tortario.qanda.academy.note.ui

import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import com.tortario.qanda.baseapp.util.sha256Hex
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.loader.SingleProblemLoader
import com.tortario.qanda.qnote.model.Configuration
import java.io.File
import okio.GzipSource
import okio.buffer
import okio.source

internal suspend fun loadSingleProblems(
    activity: AcademyNoteActivity,
    problems: List<SingleProblem>
) {
    // Restores the drawing data cached for this track, if any
    val savedDrawingData = File(
        activity.cacheDir,
        activity.viewModel.studentAssignment.trackId.sha256Hex()
    ).let { cacheFile ->
        if (cacheFile.exists()) {
            // The cache file is gzip-compressed; both use blocks close their sources even if
            // decoding throws, and the error then leaves this function.
            cacheFile.source().use { fileSource ->
                GzipSource(fileSource).buffer().use { bufferedSource ->
                    DrawingData.ADAPTER.decode(bufferedSource)
                }
            }
        } else {
            null
        }
    }

    // These are read now, so the layout callback uses the state from when loading started.
    val qNote = activity.qNote
    val trackId = activity.viewModel.studentAssignment.trackId
    // Page fling is off in sprint pointer mode.
    val isPageFling = !activity.viewModel.isSprintPointer
    val currentProblemIndex = activity.viewModel.currentProblemIndex

    // Runs at once if qNote is already laid out, else after its next layout, since page rects need
    // its size.
    qNote.doOnLayout {
        QNote.initViewModel(
            view = qNote,
            loader = SingleProblemLoader(
                context = qNote.context,
                problems = problems,
                rectProvider = qNote
            ),
            trackId = trackId,
            note = Configuration(
                isPageFling = isPageFling
            ),
            noteType = NoteType.SINGLE_PROBLEM,
            drawingData = savedDrawingData,
            editorEventListener = activity,
            jumpToPage = currentProblemIndex
        )
    }

    val paginationListener = PaginationLayoutChangeListener(
        activity = activity,
        context = activity
    )
    // Uses the same readiness check as doOnLayout; otherwise the listener waits for the first
    // layout change and removes itself.
    if (ViewCompat.isLaidOut(qNote) && !qNote.isLayoutRequested) {
        paginationListener.updatePagination()
    } else {
        qNote.addOnLayoutChangeListener(paginationListener)
    }
}
