/*
 * Shows a toast for each message the view model emits on its toast flow.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

suspend fun ReviewNoteActivity.observeToast() {
        viewModel.toastMessagesFlow
            .collectLatest { message ->
                collectToast(this, message)
            }
}
