/*
 * Wraps the note creation dialog in QandaTheme so it uses the app's theme.
 */
package com.tortario.qanda.academy.note.ui

import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaTheme

@Composable
fun NotePopupThemeContent(activity: AcademyNoteActivity) {
    QandaTheme {
        NoteCreationDialogContent(activity)
    }
}
