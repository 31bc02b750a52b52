/*
 * A cover entry: its CoverItemType and a note, which may be null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CoverItem(
    val type: CoverItemType,
    val note: NoteList.NoteContent?
) {}
