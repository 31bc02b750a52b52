/*
 * Drives loading and error view visibility from each emitted UI state.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.collectUiState() {
    viewModel.uiStateFlow.collectLatest {
        updateLoadingAndErrorViews(state = it)
    }
}
