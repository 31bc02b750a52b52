/*
 * Function0 with an empty body; invoking it has no effect.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ContentPanelLambda8 : Function0<Unit> {
    override fun invoke() {
    }
}
