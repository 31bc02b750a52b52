package com.tortario.qanda.reviewnote.home.ui

// Second no-op handler used by DefaultHeader.
internal object DefaultHeaderNoOpSecond : () -> Unit {
    /**
     * Returns Unit without reading or changing any state.
     */
    override fun invoke() = Unit
}
