/*
 * Creates a fresh Int? state starting at null, which ConfirmAction maps to no Subject.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.mutableStateOf

internal object NotePageCreationDialogSelectedSubjectIndexInit : () -> Any {
    override fun invoke(): Any = mutableStateOf<Int?>(null)
}
