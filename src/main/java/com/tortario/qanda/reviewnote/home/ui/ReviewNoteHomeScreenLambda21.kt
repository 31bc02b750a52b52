/*
 * Function2 taking a string and an Int; its invoke body is empty.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreenLambda21 : Function2<String, Int, Unit> {
    override fun invoke(
        p0: String,
        p1: Int,
    ) {
    }
}
