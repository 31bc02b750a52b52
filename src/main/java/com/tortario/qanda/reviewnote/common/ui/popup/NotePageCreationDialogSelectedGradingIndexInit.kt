/*
 * Creates a fresh mutable state holding grading index 0, returned as Any.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.mutableStateOf

internal object NotePageCreationDialogSelectedGradingIndexInit : () -> Any {
    override fun invoke(): Any = mutableStateOf(0)
}
