/*
 * Opens the preview screen with a snapshot of every note page, read once from the view model's
 * current state when called, and passes the note name along.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.content.Intent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

internal fun ReviewNoteActivity.navigateToPreview() {
            val pages = viewModel.notePagesStateFlow.value.pages
            val pageIndex = viewModel.currentPageIndexFlow.value
            // Each page becomes a preview item numbered from 1, selected when its index equals the
            // current page index, and correct only for a CORRECT grading result; filtered always
            // starts false. With three pages and current index 1, the page numbered 2 is selected.
            val previewPages = pages
                .mapIndexed { index, page ->
                    NotePreviewPageModel(
                        pageNumber = index + 1,
                        imageUris = page.content.problemImages.map { it.signedUri },
                        filtered = false,
                        isSelected = index == pageIndex,
                        isCorrect = page.notePageMetadata.gradingResult == NotePageMetadata.GradingResult.CORRECT,
                        subject = page.notePageMetadata.subjectCode,
                        difficulty = page.notePageMetadata.difficulty,
                    )
                }
            val noteName = viewModel.noteName
            val intent = Intent(this, ReviewNotePreviewActivity::class.java)
            intent.putParcelableArrayListExtra("pages", ArrayList(previewPages))
            intent.putExtra("noteName", noteName)
            launcherPreview.launch(intent)
}
