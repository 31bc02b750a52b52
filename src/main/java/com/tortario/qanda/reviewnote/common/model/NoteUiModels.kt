package com.tortario.qanda.reviewnote.common.model

import kt.ItemList

/**
 * Equality compares the list, the selected name and hasMore together.
 */
data class NoteUiModels(
    val notes: ItemList<NoteUiModel>,
    val selectedNoteName: String,
    val hasMore: Boolean
)
