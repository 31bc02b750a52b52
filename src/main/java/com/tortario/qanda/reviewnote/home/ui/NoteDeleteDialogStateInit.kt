/*
 * Creates a new observable Compose boolean state initialised to false on each call.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NoteDeleteDialogStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
