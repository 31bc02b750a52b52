package com.tortario.qanda.problemsolving

/**
 * Default no-op action of the submit dialog.
 */
internal object SubmitDialogNoOpAction : () -> Unit {
    /**
     * Empty body, so invoking it has no effect and needs no null check.
     */
    override fun invoke() {}
}
