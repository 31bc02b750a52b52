/*
 * Zero-argument callback whose invoke has an empty body.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import kotlin.Unit

internal object NotePageCreationDialogNoOp : () -> Unit {
    override fun invoke() {}
}
