/*
 * Function1 taking a string that it ignores; invoke has no effect.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreenLambda16 : Function1<String, Unit> {
    override fun invoke(p0: String) {
    }
}
