/*
 * Initializer for rememberSaveable that returns a new state set to true, so the dialog starts
 * visible.
 */
package com.tortario.qanda.academy.note.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object NoteVisibleStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }

}
