/*
 * Shared no-argument function object whose invoke does nothing and returns Unit.
 */
package com.tortario.qanda.reviewnote.note.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
