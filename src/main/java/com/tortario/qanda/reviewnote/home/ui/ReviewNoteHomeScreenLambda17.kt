/*
 * Function0 whose invoke returns Unit without doing anything.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreenLambda17 : Function0<Unit> {
    override fun invoke() {
    }
}
