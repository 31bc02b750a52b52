/*
 * Shows a move-to-note dialog for one page and closes it when the user either picks a target note
 * or dismisses it. The dialog's open flag is kept in saveable state, and the actual page move is
 * handed to the activity's viewModel.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.reviewnote.common.ui.popup.NoteMoveDialogScreen
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun ReviewNoteActivity.NoteMoveDialogContent(page: NotePage) {
    QandaTheme(darkTheme = false) {
        // The flag starts true, so the dialog shows on first composition. It is saved, so a
        // configuration change keeps it closed once set false, and nothing here ever sets it back
        // to true.
        val showMoveDialog = rememberSaveable { mutableStateOf(true) }

        if (showMoveDialog.value) {
            NoteMoveDialogScreen(
                currentNoteId = viewModel.noteName,
                isLoading = false,
                onAllNotesRequest = { viewModel.notes.toImmutableList() },
                onMoveComplete = { toNoteName ->
                    viewModel.movePages(toNoteName, listOf(page.name))
                    showMoveDialog.value = false
                },
                onDismiss = remember(showMoveDialog) {
                    { showMoveDialog.value = false }
                },
            )
        }
    }
}
