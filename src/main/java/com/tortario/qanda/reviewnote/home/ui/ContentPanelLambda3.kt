/*
 * Function0 that does nothing; its type matches ContentPanel's onBackClick, onRetry and onRefresh.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ContentPanelLambda3 : Function0<Unit> {
    override fun invoke() {
    }
}
