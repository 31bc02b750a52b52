/*
 * Pairs an AddModifyViewType with CoverList.Content, which may be null.
 */
package com.tortario.qanda.domain.scrapnote.model

data class NoteAddModifyItem(
    val type: AddModifyViewType,
    val content: CoverList.Content?,
)
