/*
 * Mirrors the view model's header flow into the header text view.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.collectContentHeader() {
    viewModel.contentHeader.collectLatest { setHeaderText(text = it) }
}
