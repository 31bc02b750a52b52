package com.tortario.qanda.reviewnote.home.ui

/**
 * Shared no-argument callback that has no effect when invoked.
 */
internal object HomeContentPanelNoOp : () -> Unit {
    override fun invoke() {}
}
