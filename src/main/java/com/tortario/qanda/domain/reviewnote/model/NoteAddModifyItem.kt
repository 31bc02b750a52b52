/*
 * Pairs an AddModifyViewType with optional CoverList.Content, which may be null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class NoteAddModifyItem (
    val type: AddModifyViewType,
    val content: CoverList.Content?
)
