/*
 * Pairs a note with its immutable page list and a separate isOriginExist flag.
 */
package com.tortario.qanda.reviewnote.common.model

import kotlinx.collections.immutable.ImmutableList

data class NotePageUiModels(
    val note: NoteUiModel,
    val pages: ImmutableList<NotePageUiModel>,
    val isOriginExist: Boolean,
)
