/*
 * Parameterless dismiss callback that does nothing when it is invoked.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal object NoOpDismissAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
