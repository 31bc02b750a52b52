/*
 * Dialog dismiss callback that hides the note creation dialog by clearing its state.
 */
package com.tortario.qanda.academy.note.ui

import androidx.compose.runtime.MutableState

class NoteCreationDismissHandler(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
