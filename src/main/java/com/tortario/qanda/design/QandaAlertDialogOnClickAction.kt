/*
 * Passes each invocation straight on to the wrapped onClick callback.
 */
package com.tortario.qanda.design

internal class QandaAlertDialogOnClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
