/*
 * Holds two composable lambdas: one shows NoteCreationDialog already visible, the other
 * CircularButtons with the orange note color's argb value.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.Composable
import com.tortario.qanda.reviewnote.common.model.NoteColor

internal object ComposableSingletonsNoteCreateionDialogScreenKt {
    val noteCreationDialog: @Composable () -> Unit = {
        NoteCreationDialog(visible = true)
    }

    val circularButtons: @Composable () -> Unit = {
        CircularButtons(NoteColor.ORANGE.argb)
    }
}
