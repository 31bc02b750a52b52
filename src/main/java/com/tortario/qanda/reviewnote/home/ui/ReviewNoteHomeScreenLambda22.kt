/*
 * Function1 of an Int, matching onPageSelected's type, that ignores the value.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreenLambda22 : Function1<Int, Unit> {
    override fun invoke(p0: Int) {
    }
}
