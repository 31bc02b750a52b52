/*
 * Plain display data for one note in a note list.
 */
package com.tortario.qanda.reviewnote.common.model

data class NoteUiModel(
    val name: String,
    val title: String,
    val pageCount: Int,
    val coverColor: Int,
    val isOriginExist: Boolean
)
