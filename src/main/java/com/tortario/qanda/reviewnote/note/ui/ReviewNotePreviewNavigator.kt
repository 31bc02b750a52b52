package com.tortario.qanda.reviewnote.note.ui

import android.content.Intent
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

/**
 * Sends a snapshot of the current pages and the note name to the preview screen.
 */
internal fun ReviewNoteActivity.navigateToPreview() {
            val pages = getViewModel().notePagesState.value.pages
            val pageIndex = getViewModel().currentPageIndex.value
            // Preview indices are 1-based, so page 0 gets index 1. Only the page at
            // currentPageIndex is marked selected.
            val previewPages = pages
                .mapIndexed { index, page ->
                    NotePreviewPageModel(
                        index = index + 1,
                        imageUris = page.contents.images.map(Image::url),
                        isBlank = false,
                        selected = index == pageIndex,
                        isCorrectlyAnswered = page.metadata.gradingResult == NotePageMetadata.GradingResult.CORRECT,
                        subjectCode = page.metadata.subjectCode,
                        difficulty = page.metadata.difficulty,
                    )
                }
            val noteName = getViewModel().getNoteName()
            val intent = Intent(this, ReviewNotePreviewActivity::class.java)
            // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one.
            intent.putParcelableArrayListExtra("pages", ArrayList(previewPages))
            intent.putExtra("noteName", noteName)
            launcherPreview.a(intent)
}
