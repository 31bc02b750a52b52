/*
 * Bundles an immutable note list, the selected note's name and a hasMore flag.
 */
package com.tortario.qanda.reviewnote.common.model

import kotlinx.collections.immutable.ImmutableList

data class NoteUiModels(
    val notes: ImmutableList<NoteUiModel>,
    val selectedNoteName: String,
    val hasMore: Boolean
)
