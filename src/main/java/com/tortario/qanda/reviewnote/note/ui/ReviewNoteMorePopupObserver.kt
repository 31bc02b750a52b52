/*
 * Runs collectMorePopup for every more-popup visibility value the view model emits.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

suspend fun ReviewNoteActivity.observeMorePopup() {
        viewModel.morePopupVisible
            .collectLatest { show ->
                collectMorePopup(this, show)
            }
}
