/*
 * Parameterless focus callback that does nothing when it is invoked.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal object NoOpFocusAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
