/*
 * Forwards each invocation, unchanged, to the wrapped onClick callback.
 */
package com.tortario.qanda.reviewnote.home.ui

internal class NoteItemClickLambda(
    val onClick: () -> Unit,
) : () -> Unit {
    
    override fun invoke() {
        onClick()
    }
}
