/*
 * Holds ready-made composable lambdas for the note move dialog. They cover its title text, three
 * NoteItem rows and the full screen. The rows share one long name and differ only in color and
 * their two boolean flags. The screen is fed with twenty generated notes, named after the first.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.tortario.qanda.reviewnote.common.model.DummyUiModelBuilder
import com.tortario.qanda.reviewnote.common.model.NoteColor

internal object ComposableSingletonsNoteMoveDialogScreenKt {
    val title: @Composable () -> Unit = {
        Text(stringResource(2132019166))
    }

    val orangeNoteItem: @Composable () -> Unit = {
        NoteItem("노트 이름이 길게길게 입력되면 이렇게 길게 됩니다", NoteColor.ORANGE.argb, true, false) {}
    }

    val redNoteItem: @Composable () -> Unit = {
        NoteItem("노트 이름이 길게길게 입력되면 이렇게 길게 됩니다", NoteColor.RED.argb, true, true) {}
    }

    val purpleNoteItem: @Composable () -> Unit = {
        NoteItem("노트 이름이 길게길게 입력되면 이렇게 길게 됩니다", NoteColor.PURPLE.argb, false, false) {}
    }

    val noteMoveDialogScreen: @Composable () -> Unit = {
        val notes = DummyUiModelBuilder.createNotes(20)
        val name = notes[0].name
        NoteMoveDialogScreen(
            currentNoteName = name,
            isLoading = false,
            notes = remember(notes) { { notes } }
        )
    }
}
