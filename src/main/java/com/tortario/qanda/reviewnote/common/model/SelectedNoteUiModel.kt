/*
 * Identifies a selected note by name, page count and index.
 */
package com.tortario.qanda.reviewnote.common.model

data class SelectedNoteUiModel(
    val name: String,
    val pageCount: Int,
    val index: Int
)
