/*
 * Maps a note to its name through a property reference.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteUiModel

private val HomeSideMenuNoteName: (NoteUiModel) -> String = NoteUiModel::name
