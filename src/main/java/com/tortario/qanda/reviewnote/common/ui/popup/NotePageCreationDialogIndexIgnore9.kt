/*
 * Index callback that discards the given index without effect.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import kotlin.Unit

internal object NotePageCreationDialogIndexIgnore9 : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
