/*
 * A no-argument function object that does nothing and returns Unit.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreen26 : () -> Unit {
    override fun invoke() = Unit
}
