/*
 * Prepares the note view for a list of single problems. It decodes gzip-compressed DrawingData
 * from a cache file named by sha256Hex of the track name, reads the view model values, and has
 * initCommon run once the note is laid out. The track header pagination is then updated at once if
 * the note is already laid out with no pending layout; otherwise a PaginationLayoutChangeListener
 * updates it on the next layout change and removes itself.
 */
package com.tortario.qanda.academy.note.ui

import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import com.tortario.qanda.baseapp.util.sha256Hex
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.DrawingData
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
        activity.viewModel.getProblemContent().name.sha256Hex()
    ).let { cacheFile ->
        if (cacheFile.exists()) {
            // Both the file source and the gzip buffer are closed by use even if decoding throws,
            // and any decoding exception propagates out of this suspend function.
            cacheFile.source().use { fileSource ->
                GzipSource(fileSource).buffer().use { bufferedSource ->
                    DrawingData.ADAPTER.decode(bufferedSource)
                }
            }
        } else {
            null
        }
    }

    val qNote = activity.getQNote()
    val trackId = activity.viewModel.getProblemContent().name
    // Page fling is on in every mode except sprint pointer mode.
    val isPageFling = !activity.viewModel.isSprintPointer()
    // These values are read now, so the deferred initCommon call uses the state as of this call,
    // not as of layout.
    val currentProblemIndex = activity.viewModel.currentProblemIndex

    // doOnLayout runs the block at once if the note is laid out with no pending layout, and
    // otherwise at its next layout.
    qNote.doOnLayout {
        qNote.initCommon(
            loader = SingleProblemLoader(qNote.context, problems, qNote),
            trackId = trackId,
            configuration = Configuration(
                isPageFling = isPageFling
            ),
            noteType = NoteType.SINGLE_PROBLEM,
            data = savedDrawingData,
            listener = activity,
            position = currentProblemIndex
        )
    }

    val paginationListener = PaginationLayoutChangeListener(
        activity = activity,
        context = activity
    )
    if (ViewCompat.isLaidOut(qNote) && !qNote.isLayoutRequested) {
        paginationListener.updatePagination()
    } else {
        qNote.addOnLayoutChangeListener(paginationListener)
    }
}
