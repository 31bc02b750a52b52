/*
 * Function0 whose invoke does nothing and returns Unit.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ContentPanelLambda9 : Function0<Unit> {
    override fun invoke() {
    }
}
