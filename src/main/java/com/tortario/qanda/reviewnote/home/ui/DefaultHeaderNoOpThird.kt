package com.tortario.qanda.reviewnote.home.ui

// Third no-op handler used by DefaultHeader.
internal object DefaultHeaderNoOpThird : () -> Unit {
    /**
     * Returns Unit without reading or changing any state.
     */
    override fun invoke() = Unit
}
