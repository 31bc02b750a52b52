package com.tortario.qanda.reviewnote.common.ui.popup

import kotlin.Unit

internal class ProblemImageSelectAction2(
    private val onClick: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    /**
     * Binds a fixed index so the no-argument click passes it on.
     */
    override fun invoke() = onClick(index)
}
