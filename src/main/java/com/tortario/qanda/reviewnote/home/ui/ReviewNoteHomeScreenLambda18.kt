/*
 * Function2 of a string and an Int that ignores both arguments.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreenLambda18 : Function2<String, Int, Unit> {
    override fun invoke(
        p0: String,
        p1: Int,
    ) {
    }
}
