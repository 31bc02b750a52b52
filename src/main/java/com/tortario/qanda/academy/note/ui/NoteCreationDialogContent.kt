/*
 * Composes the note creation dialog while a saveable flag is true. The confirm handler and the
 * dismiss handler both clear the flag, which removes the dialog.
 */
package com.tortario.qanda.academy.note.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import com.tortario.qanda.reviewnote.common.ui.popup.NoteCreationDialog

@Composable
fun NoteCreationDialogContent(activity: AcademyNoteActivity) {
    // The flag starts true, so the dialog shows on first composition.
    val visibleState = rememberSaveable(init = NoteVisibleStateInit) // retain on rotation
    if (visibleState.value) {
        NoteCreationDialog(
            Modifier,
            false,
            NoteCreationConfirmHandler(activity, visibleState),
            remember(visibleState) { NoteCreationDismissHandler(visibleState) }
        )
    }
}
