/*
 * Shared index callback that ignores its Int argument and does nothing.
 */
package com.tortario.qanda.reviewnote.note.ui

internal object NoOpIndexAction : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
