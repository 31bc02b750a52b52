package com.tortario.qanda.reviewnote.home.ui

// First no-op handler used by DefaultHeader.
internal object DefaultHeaderNoOpFirst : () -> Unit {
    /**
     * Returns Unit without reading or changing any state.
     */
    override fun invoke() = Unit
}
