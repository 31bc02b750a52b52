/*
 * Wraps onAction in a Function0; invoking it runs onAction once and returns its Unit result.
 */
package com.tortario.qanda.reviewnote.home.ui

internal class ContentPanelActionLambda(
    val onAction: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        return onAction()
    }
}
