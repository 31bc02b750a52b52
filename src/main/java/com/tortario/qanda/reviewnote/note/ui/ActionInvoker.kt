/*
 * Function object that forwards every invoke call to the wrapped action.
 */
package com.tortario.qanda.reviewnote.note.ui

internal class ActionInvoker(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
