/*
 * Function0 with an empty invoke body.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreenLambda20 : Function0<Unit> {
    override fun invoke() {
    }
}
