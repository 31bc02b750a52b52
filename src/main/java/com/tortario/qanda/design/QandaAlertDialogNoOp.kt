/*
 * Callback that does nothing, for places that require a () -> Unit.
 */
package com.tortario.qanda.design

internal object QandaAlertDialogNoOp : () -> Unit {
    override fun invoke() = Unit
}
