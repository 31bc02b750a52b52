/*
 * Shared no-argument function object whose invoke does nothing and returns Unit.
 */
package com.tortario.qanda.reviewnote.note.ui

internal object EmptyClickAction : () -> Unit {
    override fun invoke() = Unit
}
