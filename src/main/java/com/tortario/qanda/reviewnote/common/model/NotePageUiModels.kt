package com.tortario.qanda.reviewnote.common.model

import kt.b_2

/**
 * Groups a note with its pages and whether original pages exist.
 */
data class NotePageUiModels(
    val note: NoteUiModel,
    val pages: b_2<NotePageUiModel>,
    val isOriginExist: Boolean,
)
