package com.tortario.qanda.reviewnote.home.ui

// No-op handler used by FloatingButton.
internal object FloatingButtonNoOp : () -> Unit {
    /**
     * Returns Unit without reading or changing any state.
     */
    override fun invoke() = Unit
}
