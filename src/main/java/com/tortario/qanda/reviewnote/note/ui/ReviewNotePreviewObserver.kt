/*
 * Opens the preview screen for each preview event the view model emits.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

suspend fun ReviewNoteActivity.observePreview() {
        viewModel.previewEvent
            .collectLatest {
                navigateToPreview()
            }
}
