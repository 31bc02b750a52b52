package com.tortario.qanda.problemsolving

/**
 * Default no-op action of the close dialog.
 */
internal object CloseDialogNoOpAction : () -> Unit {
    /**
     * Empty body, so invoking it has no effect and needs no null check.
     */
    override fun invoke() {}
}
