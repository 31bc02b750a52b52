/*
 * Pairs the kind of a cover item with note content, which may be null.
 */
package com.tortario.qanda.domain.scrapnote.model

data class CoverItem(
    val type: CoverItemType,
    val note: NoteList.NoteContent?,
)
