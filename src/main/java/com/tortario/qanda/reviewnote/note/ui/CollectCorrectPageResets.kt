/*
 * Clears the correct-page flag for each label ID that the solution upload flow emits.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.collectCorrectPageResets() {
    viewModel.solutionUploadEventsFlow.collectLatest { labelID ->
        resetCorrectPage(labelID)
    }
}
