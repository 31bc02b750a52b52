/*
 * Click callback that runs firstAction and then secondAction, in that order, on each invoke.
 */
package com.tortario.qanda.design

internal class QandaAlertDialogButtonsClickA(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        firstAction()
        secondAction()
    }
}
