/*
 * Parameterless callback that does nothing, for slots needing a () -> Unit.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal object NoOpDialogAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
