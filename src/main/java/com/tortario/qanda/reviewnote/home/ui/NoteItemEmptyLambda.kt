/*
 * Shared singleton callback that does nothing, for any place that needs a () -> Unit handler.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object NoteItemEmptyLambda : () -> Unit {
    
    override fun invoke() {
        // No-op.
    }
}
