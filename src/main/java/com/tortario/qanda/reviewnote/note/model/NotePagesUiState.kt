/*
 * Immutable UI state that pairs the note pages to show with a reload flag.
 */
package com.tortario.qanda.reviewnote.note.model

import com.tortario.qanda.domain.reviewnote.model.NotePage

data class NotePagesUiState(
    val pages: List<NotePage>,
    val reload: Boolean,
)
