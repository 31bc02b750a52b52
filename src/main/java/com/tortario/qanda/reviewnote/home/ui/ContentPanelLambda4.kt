/*
 * Function1 of ContentPanel's onPageSelected type that ignores the page index.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ContentPanelLambda4 : Function1<Int, Unit> {
    override fun invoke(p0: Int) {
    }
}
