package com.tortario.qanda.reviewnote.home.ui

import kt.d_2

// No-op two-argument handler used by HomeContentPanel; ignores both arguments.
internal object HomeContentPanelNoOp : (String, d_2) -> Unit {
    /**
     * Both name and delegate are ignored; a call has no effect.
     */
    override fun invoke(name: String, delegate: d_2) = Unit
}

/**
 * Shared no-argument callback that has no effect when invoked.
 */
internal object HomeContentPanelUnitNoOp : () -> Unit {
    override fun invoke() {}
}
